/*
 * Shows local downloads in a RecyclerView as date title rows, each followed by its video or photo
 * item rows, and runs a multi-select mode over them. mediaList holds titles and items in display
 * order. generateTitleIndex must run after the list changes, because the per-title "select all"
 * button and item taps use titleIndex and each item's titleIndex to find the range of items under
 * a title. Selected items live in mSelectItems and are reported through selectListener.
 * deleteSelectedItems removes the files, drops titles left empty and rebuilds the indexes.
 */
package com.obvifen.tuwin.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemDownloadListVideoDateTitleBinding
import com.obvifen.tuwin.databinding.ItemDownloadListVideoItemBinding
import com.obvifen.tuwin.databinding.ItemStorageListEmptyBinding
import com.obvifen.tuwin.ext.isVideoPath
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import java.io.File
import java.text.SimpleDateFormat

class LocalDownloadListAdapter(
    private var mediaList: MutableList<VideoData>,
    private val listener: OnStorageListActionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set to false by both loadFinish overloads.
     */
    private var isLoading = true
    /**
     * Picks the empty row's message and whether tapping that row asks for a retry. It starts true,
     * so an empty list reads as "no records" until a load fails.
     */
    private var isSuccess = true
    /**
     * Formats item times as 24-hour hour:minute, such as 14:05, using the default locale.
     */
    private val sdf = SimpleDateFormat("HH:mm")
    /**
     * Positions of VideoTitle rows in mediaList, ascending; each VideoItem.titleIndex holds one of
     * these.
     */
    private val titleIndex = mutableListOf<Int>();

    /**
     * getItemViewType only returns DATE_TITLE or VIDEO_ITEM; onCreateViewHolder builds the
     * empty-state row for any other type.
     */
    companion object {
        const val VIEW_TYPE_SECTION_TITLE = 3
        const val VIEW_TYPE_DATE_TITLE = 5
        const val VIEW_TYPE_VIDEO_ITEM = 6

        // 操作ID常量
        const val ACTION_ENTER_SELECT_MODE = 1
        /**
         * Each action ID goes as the first argument of OnStorageListActionListener.onItemClick.
         */
        const val ACTION_EXIT_SELECT_MODE = 2
        const val ACTION_VIDEO_ITEM_CLICK = 3
        const val ACTION_RETRY_LOAD = 6
    }

    // 选择模式
    var selectMode: Boolean = false
        set(value) {
            field = value
            // Leaving select mode clears every selection and resets each title's flag; entering it
            // keeps the current selection.
            if (!value) {
                mSelectItems.clear()
                // 取消全选
                titleIndex.forEach {
                    // Each title row is replaced by a copy with the flag off. titleIndex must
                    // match mediaList here, or the cast to VideoTitle fails.
                    mediaList[it] = (mediaList[it] as VideoTitle).copy(isAllSelect = false)
                }
            }
            // A full rebind is used because every row changes the visibility of its checkbox or
            // select-all button.
            notifyDataSetChanged()
            listener?.onItemClick(if (value) ACTION_ENTER_SELECT_MODE else ACTION_EXIT_SELECT_MODE)
        }

    /**
     * Called with the selected count and whether that count equals totalCount, after each change
     * to the selection.
     */
    var selectListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Never holds duplicates: each path that adds to it either checks contains first or clears the
     * list first.
     */
    private val mSelectItems = mutableListOf<VideoItem>()
    /**
     * Set by the caller; compared with the selection size to report "all selected"; lowered when
     * items are deleted.
     */
    var totalCount = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DATE_TITLE -> {
                val binding = ItemDownloadListVideoDateTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DownloadDateTitleViewHolder(binding)
            }

            VIEW_TYPE_VIDEO_ITEM -> {
                val binding = ItemDownloadListVideoItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DownloadVideoItemViewHolder(binding)
            }

            else -> {
                val binding = ItemStorageListEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemEmptyViewHolder(binding)
            }
        }
    }


    /**
     * Any entry that is not a VideoTitle, and any position past the list end, is bound as a video
     * item.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mediaList.size > position && mediaList[position] is VideoTitle) {
            VIEW_TYPE_DATE_TITLE
        } else {
            VIEW_TYPE_VIDEO_ITEM
        }
    }

    override fun getItemCount(): Int = mediaList.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemEmptyViewHolder -> {
                // 加载提示
                if (isSuccess) {
                    holder.binding.tvState.text = "暂无记录视频"

                } else {
                    holder.binding.tvState.text = "加载失败，点击重试"
                }

                // A tap only does something after a failed load; the "no records" state ignores
                // it.
                holder.itemView.setOnDebouncedClickListener {
                    if (!isSuccess) {
                        listener?.onItemClick(ACTION_RETRY_LOAD)
                    }
                }
            }


            is DownloadDateTitleViewHolder -> {
                // The select-all button is INVISIBLE, not GONE, outside select mode, so it keeps
                // its space in the title row.
                val title = mediaList.get(position) as VideoTitle
                // 视频日期标题
                holder.binding.btnSelectAll.visibility =
                    if (selectMode) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                if (title.isAllSelect) {
                    holder.binding.btnSelectAll.text = "取消全选"
                } else {
                    holder.binding.btnSelectAll.text = "全选"
                }

                // Flips the title's flag, then takes its items as the rows between this title and
                // the next title, or the list end. Example: titleIndex [0,4,7] with 10 rows: the
                // title at 4 covers rows 5..6, and the title at 7 covers rows 8..9.
                holder.binding.btnSelectAll.setOnDebouncedClickListener {
                    title.isAllSelect = !title.isAllSelect
                    // 获取当前标题的所有视频
                    val start = position + 1
                    val end =
                        if (titleIndex.indexOf(position) == titleIndex.size - 1) {
                            itemCount
                        } else {
                            titleIndex[titleIndex.indexOf(position) + 1]
                        }
                    val sublist = mediaList.subList(start, end)

                    if (title.isAllSelect) {
                        // Only items not already selected are added. The cast holds because the
                        // range stops before the next title.
                        mSelectItems.addAll((sublist as MutableList<VideoItem>).filterNot { mSelectItems.contains(it) })
                    } else {
                        mSelectItems.removeAll(sublist.toSet())
                    }
                    // Refreshes the title and its items with the "checkStatus" payload, so only
                    // their check state is rebound.
                    notifyItemRangeChanged(position, sublist.size + 1, "checkStatus")
                    selectListener?.invoke(mSelectItems.size, totalCount == mSelectItems.size)
                }
                holder.binding.tvDateTitle.text = title.videoDate
            }

            is DownloadVideoItemViewHolder -> {
                val item = mediaList[position] as VideoItem
                // The checkbox reflects membership in mSelectItems, so recycled rows show the
                // right state.
                holder.binding.ckSelect.isSelected = mSelectItems.contains(item)

                // The icon is chosen from the file path: video or photo.
                if (item.path.isVideoPath()) {
                    holder.binding.ivMediaType.setImageResource(R.drawable.ic_download_video_item)
                } else {
                    holder.binding.ivMediaType.setImageResource(R.drawable.ic_download_photo_item)
                }
                holder.binding.tvHourTime.text = sdf.format(item.time)
                // Glide loads the thumbnail from the file path, with a placeholder colour while
                // loading and an error image on failure.
                Glide.with(holder.binding.ivVideo)
                    .load(item.path)
                    .apply(
                        RequestOptions()
                            .placeholder(R.color.textSecondaryColor) // 加载中的占位图
                            .error(R.drawable.ic_image_failed) // 加载失败的图片
                    )
                    .into(holder.binding.ivVideo)

                // 卡片被点击
                holder.itemView.setOnDebouncedClickListener {
                    // In select mode a tap toggles the item; otherwise it reports a click with the
                    // position captured at bind time.
                    if (selectMode) {
                        val selected = if (mSelectItems.contains(item)) {
                            mSelectItems.remove(item)
                            false
                        } else {
                            mSelectItems.add(item)
                            true
                        }
                        holder.binding.ckSelect.isSelected = selected
                        // 如果有全部选，需要向上刷新标题全选
                        val start = item.titleIndex + 1
                        val end = if (titleIndex.indexOf(item.titleIndex) == titleIndex.size - 1) {
                            itemCount
                        } else {
                            titleIndex[titleIndex.indexOf(item.titleIndex) + 1]
                        }

                        val isAll = mediaList.subList(start, end).all { data ->
                            mSelectItems.contains(data)
                        }


                        // The title is only notified when its flag actually changes.
                        if ((mediaList[item.titleIndex] as VideoTitle).isAllSelect != isAll) {
                            (mediaList[item.titleIndex] as VideoTitle).isAllSelect = isAll
                            notifyItemChanged(item.titleIndex, "checkStatus")
                        }

                        selectListener?.invoke(mSelectItems.size, totalCount == mSelectItems.size)
                    } else {
                        listener?.onItemClick(ACTION_VIDEO_ITEM_CLICK, position, item)
                    }
                }

                // A checkbox tap is forwarded to the row's click, so both toggle the item the same
                // way.
                holder.binding.ckSelect.setOnDebouncedClickListener {
                    holder.itemView.performClick()
                }

                // GONE, so the checkbox takes no space outside select mode.
                holder.binding.ckSelect.visibility =
                    if (selectMode) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default super call does a full bind first; the payload handling below is then
        // applied on top of it.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            // Only the first payload is read. "checkStatus" refreshes the select-all button text
            // and selected state, or an item's checkbox.
            if (payloads[0] == "checkStatus") {
                if (holder is DateTitleViewHolder) {
                    val title = mediaList[position] as VideoTitle
                    if (title.isAllSelect) {
                        holder.binding.btnSelectAll.text = "取消全选"
                        holder.binding.btnSelectAll.isSelected = true
                    } else {
                        holder.binding.btnSelectAll.text = "全选"
                        holder.binding.btnSelectAll.isSelected = false
                    }
                } else if (holder is VideoItemViewHolder) {
                    // 刷新卡片选中状态
                    val item = mediaList[position] as VideoItem
                    holder.binding.ckSelect.isSelected = mSelectItems.contains(item)
                }
            } else if (payloads[0] == "update") {
                if (holder is DownloadVideoItemViewHolder) {
                    val item = mediaList[position] as VideoItem
                    // The duration is in milliseconds. For example, 125000 becomes 125 seconds and
                    // is shown as "2:05".
                    val formattedTime = formatSecondsToMinutesAndSeconds(item.duration / 1000)
                    holder.binding.tvHourTime.text = formattedTime
                }
            }
        }
    }

    fun hasSelectedItems(): Boolean {
        return mSelectItems.isNotEmpty()
    }

    /**
     * Adds up the size of each selected item's items list, counting null as 0, so the result can
     * differ from the selection size.
     */
    fun hasSelectedCount(): Int {
        var count = 0
        mSelectItems.forEach {
            count += it.items?.size ?: 0
        }
        return count

    }

    /**
     * The order matters: files are deleted, rows are removed, and totalCount is lowered before the
     * selection is cleared, because it uses the selection size.
     */
    fun deleteSelectedItems() {
        // 删除文件和数据
        mSelectItems.forEach {
            File(it.path).delete()
        }
        mediaList.removeAll(mSelectItems)

        totalCount -= mSelectItems.size
        mSelectItems.clear()
        // Drops titles left with no items, and titleIndex is rebuilt afterwards because positions
        // shifted. The list is refilled, not replaced, as the fragment that reloads it shares it.
        processMediaList().let { mediaList.clear(); mediaList.addAll(it) }
        generateTitleIndex()
        notifyDataSetChanged()

    }


    /**
     * Flattens the paths in each selected item's items list; an item with a null list adds
     * nothing.
     */
    fun getDownloadPaths(): List<String> {
        val result = mutableListOf<String>()

        mSelectItems.forEach {
            result.addAll(it.items?.map { item -> item.path } ?: mutableListOf())
        }

        return result
    }


    /**
     * Records each title's position and stamps each item with the last title before it; items
     * before any title get 0. Example: [T,I,I,T,I] gives titleIndex [0,3] and item titleIndex
     * values 0,0,3.
     */
    fun generateTitleIndex() {
        titleIndex.clear()
        var lastTitleIndex = 0
        mediaList.forEachIndexed { index, data ->
            if (data is VideoTitle) {
                titleIndex.add(index)
                lastTitleIndex = index
            } else if (data is VideoItem) {
                data.titleIndex = lastTitleIndex
            }

        }
    }

    /**
     * Keeps every item, and keeps a title only if an item directly follows it. Example:
     * [T,I,T,T,I,T] becomes [T,I,T,I]. An empty list gives an empty result.
     */
    private fun processMediaList(): MutableList<VideoData> {
        if (mediaList.isEmpty()) {
            return mutableListOf();
        }
        val result = mutableListOf<VideoData>()

        // 遍历所有元素（除了最后一个）
        for (i in 0 until mediaList.size - 1) {
            when {
                // 跳过连续标题：当前是Title且下一个是VideoItem
                mediaList[i] is VideoTitle && mediaList[i + 1] is VideoItem -> {
                    // 添加非空视频列表的标题
                    result.add(mediaList[i])
                }

                // 添加VideoItem
                mediaList[i] is VideoItem -> {
                    result.add(mediaList[i])
                }
            }
        }

        // The loop stops before the last element, so it is checked here. A trailing title is
        // dropped.
        if (mediaList[mediaList.size - 1] is VideoItem) {
            result.add(mediaList[mediaList.size - 1])
        }
        return result
    }

    @SuppressLint("NotifyDataSetChanged")
    fun loadFinish(success: Boolean) {
        isLoading = false
        isSuccess = success
        if (mediaList.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, mediaList.size)
        }

    }

    /**
     * Always marks the load as successful and rebinds everything.
     */
    fun loadFinish() {
        isLoading = false
        isSuccess = true
        notifyDataSetChanged()
    }

    /**
     * Minutes are not wrapped into hours. For example, 65 gives "1:05" and 3725 gives "62:05".
     */
    fun formatSecondsToMinutesAndSeconds(totalSeconds: Long): String {
        val minutes = totalSeconds / 60
        val remainingSeconds = totalSeconds % 60
        return String.format("%d:%02d", minutes, remainingSeconds)
    }

    /**
     * Clears the selection, then re-adds every item when select is true, and sets each title's
     * flag to match. The listener is told before the rebind.
     */
    fun selectAll(select: Boolean) {
        mSelectItems.clear()
        mediaList.forEach {
            if (it is VideoItem) {
                if (select) {
                    mSelectItems.add(it)
                }
            } else if (it is VideoTitle) {
                it.isAllSelect = select
            }

        }
        selectListener?.invoke(mSelectItems.size, totalCount == mSelectItems.size)
        notifyDataSetChanged()
    }
}
