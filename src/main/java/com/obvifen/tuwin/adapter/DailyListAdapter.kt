/*
 * Shows recorded media, either local files or items on a connected device, with two kinds of
 * selection. Outside select mode, a tap highlights one item and reports it. Inside select mode,
 * taps toggle items in a selection list used for select-all, deletion and download paths. Partial
 * repaints use string payloads, so only the views tied to that payload change. For local videos
 * whose duration is still 0, the length is read on an IO thread with MediaMetadataRetriever,
 * stored in the item and shown on the main thread. Mode and selection changes reach the listener
 * as the ACTION_ codes below.
 */
package com.obvifen.tuwin.adapter

import android.media.MediaMetadataRetriever
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemDailyVideoItemBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.recyclerview.widget.RecyclerView

class DailyListAdapter(
    private val isLocal: Boolean,
    private val isPhotoMode: Boolean,
    private var mediaList: MutableList<VideoItem>,
    private val listener: OnStorageListActionListener? = null
) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * These are action codes passed to the listener: the select-all state after a toggle, a normal
     * item tap, and entering or leaving select mode.
     */
    companion object {
        const val ACTION_IS_ALL_SELECT_MODE = 1
        const val ACTION_NOT_ALL_SELECT_MODE = 2
        const val ACTION_VIDEO_ITEM_CLICK = 3
        const val ACTION_ENTER_SELECT_MODE = 4
        const val ACTION_EXIT_SELECT_MODE = 5
    }

    /**
     * Leaving select mode drops the whole selection. Either way the single highlight is cleared,
     * every row repaints with "changeMode", and the listener gets the matching enter or exit code.
     */
    var selectMode = false
        set(value) {
            field = value
            if (!value) {
                mSelectItems.clear()
            }
            this.selectIndex = -1
            notifyItemRangeChanged(0, mediaList.size, "changeMode")
            listener?.onItemClick(if (value) ACTION_ENTER_SELECT_MODE else ACTION_EXIT_SELECT_MODE)
        }
    /**
     * This is the position of the highlighted item outside select mode; -1 means nothing is
     * highlighted.
     */
    private var selectIndex = -1

    // 创建一个列表来存储选中的项
    private val mSelectItems = mutableListOf<VideoItem>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        val binding =
            ItemDailyVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Without a payload, the base class falls through to the full two-argument bind below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is checked, and each branch touches just the views that
            // payload concerns.
            if (payloads[0] == "update") {
                holder.binding.tvVideoDuration.text =
                    formatSecondsToMinutesAndSeconds(mediaList[position].duration / 1000)
            } else if (payloads[0] == "select") {
                holder.binding.ivSelect.visibility =
                    if (position == selectIndex) View.VISIBLE else View.GONE
            } else if (payloads[0] == "selectAll") {
                holder.binding.ckSelect.isSelected = mSelectItems.contains(mediaList[position])
            } else if (payloads[0] == "changeMode") {
                holder.binding.ckSelect.visibility =
                    if (selectMode) View.VISIBLE else View.GONE
                // Entering or leaving select mode starts every visible checkbox unchecked and
                // hides the highlight.
                holder.binding.ckSelect.isSelected = false
                holder.binding.ivSelect.visibility = View.GONE
            }
        }
    }

    /**
     * The position is captured at call time and used when the result arrives on the main thread,
     * to repaint just the duration label with "update".
     */
    private fun getVideoDuration(
        item: VideoItem,
        position: Int
    ) {
        getDurationSingle(item.path)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ duration ->
                // 处理成功的结果
                item.duration = duration
                notifyItemChanged(position, "update")
            }, { error ->
                // 处理错误
                item.duration = 0
                notifyItemChanged(position, "update")
            })
    }

    private fun getDurationSingle(filePath: String): Single<Long> {
        return Single.create { emitter ->
            val mediaRetriever = MediaMetadataRetriever()
            try {
                mediaRetriever.setDataSource(filePath)
                val time = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The metadata value is a string of milliseconds; a missing value becomes 0.
                emitter.onSuccess(time?.toLong() ?: 0)
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                // The retriever is released after both success and failure.
                mediaRetriever.release()
            }
        }
    }

    fun formatSecondsToMinutesAndSeconds(totalSeconds: Long): String {
        // For example, 125 seconds gives 2 minutes and 5 seconds, printed as "2:05".
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%d:%02d", minutes, seconds)
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder, position: Int
    ) {
        val item = mediaList[position]

        // Only local videos show a length; remote items and photos hide the label.
        if (isLocal && !isPhotoMode){
            if (item.duration == 0L) {
                getVideoDuration(item, position)
            } else {
                holder.binding.tvVideoDuration.text = formatSecondsToMinutesAndSeconds(item.duration / 1000)
            }
        } else {
            holder.binding.tvVideoDuration.visibility = View.GONE
        }

        // 根据item是否在选中列表中，设置ckSelect的选中状态
        holder.binding.ckSelect.isSelected = mSelectItems.contains(item)

        holder.binding.tvHourTime.text = item.hourTime

        if (isLocal) {
            Glide.with(holder.binding.ivVideo).load(item.path)//以当前帧为缩略图
                .apply(
                    RequestOptions().placeholder(R.color.textSecondaryColor)//加载成功之前占位图
                        .error(R.drawable.ic_image_failed)
                ).into(holder.binding.ivVideo)
        } else {
            // Remote thumbnails come from the device's host address plus the item path, with a
            // .MP4 or .TS extension swapped for .THM.
            Glide.with(holder.binding.ivVideo).load(
                ("http://" + GlobalData.deviceHostAddress + "/" + item.path).replace(".MP4", ".THM")
                    .replace(".TS", ".THM")
            )
                .apply(
                    RequestOptions().placeholder(R.color.textSecondaryColor)//加载成功之前占位图
                        .error(R.drawable.ic_image_failed)
                ).into(holder.binding.ivVideo)
        }

        // 添加点击事件
        holder.itemView.setOnClickListener {
            if (selectMode) {
                // 如果item已经在选中列表中，则取消选中并从列表中移除
                if (mSelectItems.contains(item)) {
                    mSelectItems.remove(item)
                    holder.binding.ckSelect.isSelected = false
                } else {
                    // 如果item不在选中列表中，则选中并添加到列表中
                    mSelectItems.add(item)
                    holder.binding.ckSelect.isSelected = true
                }
                // After each toggle the listener learns whether the selection now covers the whole
                // list.
                listener?.onItemClick(if (isSelectAll()) ACTION_IS_ALL_SELECT_MODE else ACTION_NOT_ALL_SELECT_MODE)
            } else {
                if (!isPhotoMode) {
                    this.selectIndex = position
                    holder.binding.ivSelect.visibility = View.VISIBLE
                    // Repaints every row with "select" so the previously highlighted row hides its
                    // marker.
                    notifyItemRangeChanged(0, mediaList.size, "select")
                }
                listener?.onItemClick(ACTION_VIDEO_ITEM_CLICK, position, mediaList[position])
            }
        }

        // Tapping the checkbox runs the same toggle as tapping the row.
        holder.binding.ckSelect.setOnDebouncedClickListener {
            holder.itemView.performClick()
        }

        if (!isPhotoMode) {
            holder.binding.ivSelect.visibility = if (position == selectIndex) View.VISIBLE else View.GONE
        }
        holder.binding.ckSelect.visibility =
            if (selectMode) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    fun isSelectAll(): Boolean {
        // This compares counts only.
        return mediaList.size == mSelectItems.size
    }

    /**
     * Removes each selected item from the list, redraws all rows, then clears the selection
     * through select(false).
     */
    fun deleteSelectedItems() {
        for (item in mSelectItems) {
            // 从 mediaList 中删除
            val index = mediaList.indexOf(item)
            mediaList.removeAt(index)
        }
        // 通知 adapter 数据发生了变化
        notifyDataSetChanged()
        select(false)
    }

    /**
     * true copies the whole list into the selection and false empties it; both repaint only the
     * checkboxes through "selectAll".
     */
    fun select(select: Boolean) {
        if (select) {
            mSelectItems.clear()
            mSelectItems.addAll(mediaList)
            notifyItemRangeChanged(
                0,
                mediaList.size,
                "selectAll"
            )
        } else {
            mSelectItems.clear()
            notifyItemRangeChanged(
                0,
                mediaList.size,
                "selectAll"
            )
        }
    }

    fun hasSelectedItems(): Boolean {
        return mSelectItems.isNotEmpty()
    }

    fun hasSelectedCount(): Int {
        return mSelectItems.size
    }

    fun getDownloadPaths(): List<String> {
        // Returns the paths of the selected items in the order they were selected.
        return mSelectItems.map { it.path }
    }
}
