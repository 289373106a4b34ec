/*
 * Adapter for a list of date-title rows and video rows, showing either device SD-card videos with
 * thumbnails fetched over HTTP or local downloads loaded by path. It supports a multi-select mode
 * with per-date "select all", and can report how many videos are selected, return their paths and
 * delete them. Three pieces of state work together: mediaList holds the rows, titleIndex holds the
 * ascending positions of title rows, and mSelectItems holds the selected video rows.
 * generateTitleIndex must run whenever mediaList changes, because both selection handlers use
 * titleIndex and each VideoItem's titleIndex to find where a date group ends. User actions reach
 * the listener as integer action codes.
 */
package com.obvifen.tuwin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemStorageListEmptyBinding
import com.obvifen.tuwin.databinding.ItemStorageListSectionBinding
import com.obvifen.tuwin.databinding.ItemStorageListVideoDateTitleBinding
import com.obvifen.tuwin.databinding.ItemStorageListVideoItemBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import androidx.recyclerview.widget.RecyclerView

/**
 * isSdcard picks the section title text and the thumbnail source. mediaList is kept as given and
 * replaced in deleteSelectedItems. listener receives the action codes.
 */
class StorageListAdapter constructor(
    private val isSdcard: Boolean,
    private var mediaList: MutableList<VideoData>,
    private val listener: OnStorageListActionListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ACTION_ values are passed to listener.onItemClick. The VIEW_TYPE_ values are returned by
     * getItemViewType.
     */
    companion object {
        /** 启动多选模式动作  */
        const val ACTION_ENTER_SELECT_MODE = 1

        /** 取消多选模式动作  */
        const val ACTION_EXIT_SELECT_MODE = 2

        /** 点击某一项视频动作  */
        const val ACTION_VIDEO_ITEM_CLICK = 3

        /** 日期标题 */
        const val VIEW_TYPE_DATE_TITLE = 5

        /** 视频item */
        const val VIEW_TYPE_VIDEO_ITEM = 6

        /** 重试加载 */
        const val ACTION_RETRY_LOAD = 6
    }

    // 正在加载数据
    private var isLoading = true

    // 加载数据是否成功
    private var isSuccess = true

    // 标题位置下标
    private val titleIndex = mutableListOf<Int>()

    // 多选项
    private val mSelectItems = mutableListOf<VideoItem>()

    /**
     * Changing the mode rebinds every row so checkboxes and select-all buttons show or hide, then
     * reports the new mode to the listener. Leaving the mode clears all selections and replaces
     * each title with a copy whose isAllSelect is false, so every titleIndex entry must point at a
     * VideoTitle.
     */
    var selectMode = false
        set(value) {
            field = value
            if (!value) {
                mSelectItems.clear()
                titleIndex.forEach {
                    mediaList[it] = (mediaList[it] as VideoTitle).copy(isAllSelect = false)
                }
            }
            notifyDataSetChanged()
            listener?.onItemClick(if (value) ACTION_ENTER_SELECT_MODE else ACTION_EXIT_SELECT_MODE)
        }

    /**
     * Each view type inflates its own binding. Any unknown type falls back to the empty-state
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 分区标题
            LocalDownloadListAdapter.VIEW_TYPE_SECTION_TITLE -> SectionTitleViewHolder(
                ItemStorageListSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_DATE_TITLE -> DateTitleViewHolder(
                ItemStorageListVideoDateTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_VIDEO_ITEM -> VideoItemViewHolder(
                ItemStorageListVideoItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> ItemEmptyViewHolder(
                ItemStorageListEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Only VideoTitle rows get the date-title type. Any other row, or a position past the end of
     * the list, binds as a video item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            mediaList.size > position && mediaList[position] is VideoTitle -> VIEW_TYPE_DATE_TITLE
            else -> VIEW_TYPE_VIDEO_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> {
                holder.binding.apply {
                    tvSectionTitle.text = if (isSdcard) "全部视频" else "已下载"
                    // The edit button is hidden while selecting and when there are no rows.
                    btnEdit.visibility = if (selectMode || mediaList.isEmpty()) View.GONE else View.VISIBLE
                    btnEdit.setOnDebouncedClickListener {
                        // Toggling goes through the selectMode setter, which rebinds and reports
                        // the mode by itself before the extra notify and listener call below.
                        selectMode = !selectMode
                        notifyDataSetChanged()
                        listener?.onItemClick(ACTION_ENTER_SELECT_MODE)
                    }
                }
            }
            is DateTitleViewHolder -> {
                val item = mediaList[position] as VideoTitle
                holder.binding.apply {
                    btnSelectAll.visibility = if (selectMode) View.VISIBLE else View.INVISIBLE
                    if (item.isAllSelect) {
                        btnSelectAll.text = "取消全选"
                        btnSelectAll.isSelected = true
                    } else {
                        btnSelectAll.text = "全选"
                        btnSelectAll.isSelected = false
                    }
                    btnSelectAll.setOnDebouncedClickListener {
                        // A date group runs from the row after its title up to the next title's
                        // position, or to itemCount for the last title. For example, with
                        // titleIndex [0, 4, 9] and 12 rows, the title at 4 covers rows 5 to 8 and
                        // the title at 9 covers rows 10 to 11.
                        item.isAllSelect = !item.isAllSelect
                        val end = if (titleIndex.indexOf(position) == titleIndex.size - 1) itemCount else {
                            titleIndex[titleIndex.indexOf(position) + 1]
                        }
                        val tempList = mediaList.subList(position + 1, end)
                        if (item.isAllSelect) {
                            @Suppress("UNCHECKED_CAST")
                            mSelectItems.addAll((tempList as MutableList<VideoItem>).filterNot { mSelectItems.contains(it) })
                        } else {
                            mSelectItems.removeAll(tempList.toSet())
                        }
                        // The "checkStatus" payload sends the title and its group rows to the
                        // payload overload, which updates only their selection state.
                        notifyItemRangeChanged(position, tempList.size + 1, "checkStatus")
                    }
                    tvDateTitle.text = item.videoDate
                }
            }
            is VideoItemViewHolder -> {
                val item = mediaList[position] as VideoItem
                holder.binding.apply {
                    // The checkbox state is taken from membership in mSelectItems, so recycled
                    // holders show the right state.
                    ckSelect.isSelected = mSelectItems.contains(item)
                    tvHourTime.text = item.hourTime
                    if (isSdcard) {
                        Glide.with(ivVideo)
                            .load("http://${GlobalData.deviceHostAddress}/${item.path}".replace(".MP4", ".THM").replace(".TS", ".THM"))
                            .apply(
                                RequestOptions()
                                    .placeholder(R.color.textSecondaryColor)
                                    .error(R.drawable.ic_image_failed)
                            )
                            .into(ivVideo)
                    } else {
                        // Local downloads load the thumbnail directly from the item's path.
                        Glide.with(ivVideo).load(item.path).apply(
                            RequestOptions()
                                .placeholder(R.color.textSecondaryColor)
                                .error(R.drawable.ic_image_failed)
                        ).into(ivVideo)
                    }
                    holder.itemView.setOnDebouncedClickListener {
                        if (selectMode) {
                            // Toggles membership in mSelectItems. tempState is the new checked
                            // state.
                            val tempState = if (mSelectItems.contains(item)) false.also { mSelectItems.remove(item) } else true.also { mSelectItems.add(item) }
                            holder.binding.ckSelect.isSelected = tempState
                            // Finds the bounds of the date group from the item's own titleIndex,
                            // which generateTitleIndex sets, in the same way as the select-all
                            // handler.
                            val end = if (titleIndex.indexOf(item.titleIndex) == titleIndex.size - 1) itemCount else {
                                titleIndex[titleIndex.indexOf(item.titleIndex) + 1]
                            }
                            // The title counts as all-selected only when every row in its group is
                            // selected. The loop stops at the first unselected row.
                            var isTitleSelected = true
                            for (data in mediaList.subList(item.titleIndex + 1, end)) {
                                if (!mSelectItems.contains(data)) {
                                    isTitleSelected = false
                                    break
                                }
                            }
                            val titleNeedChange = mediaList[item.titleIndex] as VideoTitle
                            // The title is rebound only when its flag actually flips.
                            if (titleNeedChange.isAllSelect != isTitleSelected) {
                                titleNeedChange.isAllSelect = isTitleSelected
                                notifyItemChanged(item.titleIndex, "checkStatus")
                            }
                        } else {
                            // Outside select mode, a tap reports the position and row to the
                            // listener.
                            listener?.onItemClick(ACTION_VIDEO_ITEM_CLICK, position, mediaList[position])
                        }
                    }
                    ckSelect.setOnDebouncedClickListener {
                        // A tap on the checkbox is forwarded to the row's click handler, so both
                        // behave the same.
                        holder.itemView.performClick()
                    }
                    ckSelect.visibility = if (selectMode) View.VISIBLE else View.GONE
                }
            }
            is ItemEmptyViewHolder -> {
                if (isSuccess) {
                    holder.binding.tvState.text = "暂无记录视频"
                } else {
                    holder.binding.tvState.text = "加载失败，点击重试"
                }
                holder.itemView.setOnDebouncedClickListener {
                    // A tap asks for a retry only after a failed load.
                    if (!isSuccess) {
                        listener?.onItemClick(ACTION_RETRY_LOAD)
                    }
                }
            }
        }
    }

    /**
     * The default super implementation runs the full bind. The "checkStatus" handling then
     * refreshes the selection state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the first payload is checked.
        if (payloads.isNotEmpty() && payloads[0] == "checkStatus") {
            when (holder) {
                is DateTitleViewHolder -> {
                    val item = mediaList[position] as VideoTitle
                    if (item.isAllSelect) {
                        holder.binding.btnSelectAll.text = "取消全选"
                        holder.binding.btnSelectAll.isSelected = true
                    } else {
                        holder.binding.btnSelectAll.text = "全选"
                        holder.binding.btnSelectAll.isSelected = false
                    }
                }
                is VideoItemViewHolder -> {
                    val item = mediaList[position] as VideoItem
                    holder.binding.ckSelect.isSelected = mSelectItems.contains(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /** 是否被选中  */
    fun hasSelectedItems(): Boolean {
        return mSelectItems.isNotEmpty()
    }

    /** 选中项视频数量 */
    fun hasSelectedCount(): Int {
        // Counts the nested videos of every selected row, with null items counting as 0. For
        // example, selected rows holding 3 and 2 items give 5.
        return mSelectItems.sumBy { it.items?.size ?: 0 }
    }

    /** 删除选中项   */
    fun deleteSelectedItems() {
        // Removes the selected rows first. processMediaList then drops titles left without videos,
        // and generateTitleIndex recomputes positions for the new list, which is why this order is
        // needed.
        mediaList.removeAll(mSelectItems)
        mSelectItems.clear()

        mediaList = processMediaList()
        generateTitleIndex()

        notifyDataSetChanged()
    }

    /** 获取选中项路径 */
    fun getDownloadPaths(): List<String> {
        // Flattens the nested item paths of every selected row, in selection order.
        return mutableListOf<String>().apply {
            mSelectItems.forEach {
                val localList = it.items?.map { m -> m.path } ?: mutableListOf()
                addAll(localList)
            }
        }
    }

    /** 生成标题下标  */
    fun generateTitleIndex() {
        // 建立标题下标
        titleIndex.clear()
        // title tracks the latest title position. Items before any title get 0.
        var title = 0
        mediaList.forEachIndexed { index, videoData ->
            if (videoData is VideoTitle) {
                titleIndex.add(index)
                title = index
            } else if (videoData is VideoItem) {
                videoData.titleIndex = title
            }
        }
    }

    /** 去掉没有视频项的多余标题  */
    private fun processMediaList(): MutableList<VideoData> {
        // 若没数据，直接返回
        if (mediaList.isEmpty()) {
            return mutableListOf()
        }

        // 去掉没有视频项的多余标题
        val tempList = mutableListOf<VideoData>()
        var i = 0
        // Stops at the second-to-last row so that i + 1 stays in range. A title is kept only when
        // a VideoItem follows it, and every VideoItem is kept. For example, [T, I, T, T, I]
        // becomes [T, I, T, I].
        while (i < mediaList.size - 1) {
            if (mediaList[i] is VideoTitle && mediaList[i + 1] is VideoItem) {
                tempList.add(mediaList[i])
            } else if (mediaList[i] is VideoItem) {
                tempList.add(mediaList[i])
            }
            i++
        }
        // The last row is kept only if it is a VideoItem, so a trailing title is always dropped.
        if (mediaList[i] is VideoItem) {
            tempList.add(mediaList[i])
        }
        return tempList
    }

    /** 数据加载结束  */
    fun loadFinish(success: Boolean) {
        isLoading = false
        isSuccess = success
        // An empty list gets a full refresh. Otherwise only the existing rows are rebound.
        if (mediaList.isEmpty()) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeChanged(0, mediaList.size)
        }
    }

    /**
     * This overload always records success and refreshes every row.
     */
    fun loadFinish() {
        isLoading = false
        isSuccess = true
        notifyDataSetChanged()
    }

    /** 开始加载数据  */
    fun startLoading() {
        // Repeated calls while already loading do nothing.
        if (isLoading) {
            return
        }
        isLoading = true
        notifyItemChanged(1)
    }

}
