/*
 * Lists downloaded files in a three-column grid, newest first, under one title row per day. The
 * files come from a download folder chosen by the page type. Only names holding a timestamp are
 * kept, and unreadable videos are dropped. getLayoutRoot must run before initFragment, because it
 * creates the binding and the status holder that initFragment and formatData use. formatData scans
 * on a background thread and then swaps mItems on the main thread; the adapter reads mItems
 * directly. Selection, select-all and delete are passed on to the adapter.
 */
package com.obvifen.tuwin.fragment

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.billy.android.loading.Gloading
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.ShowPicsActivity
import com.obvifen.tuwin.activity.VideoPlayActivity
import com.obvifen.tuwin.adapter.LocalDownloadListAdapter
import com.obvifen.tuwin.adapter.OnStorageListActionListener
import com.obvifen.tuwin.adapter.VideoTitle
import com.obvifen.tuwin.adapter.VideoData
import com.obvifen.tuwin.adapter.VideoItem
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentLocalDownloadListBinding
import com.obvifen.tuwin.ext.isVideoPath
import com.obvifen.tuwin.utils.DateUtil
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.logging.Timber

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class LocalDownloadItemFragment : BaseMainFragment() {
    /**
     * Wraps the layout root and switches it between loading, empty, failed and loaded views. Its
     * retry action runs a new scan with the loading view shown.
     */
    private lateinit var holder: Gloading.Holder
    lateinit var binding: FragmentLocalDownloadListBinding
    lateinit var mAdapter: LocalDownloadListAdapter

    /**
     * Set from the arguments in initFragment. "0" passes true for both DownloadUtil flags, "1"
     * only the first, "2" only the second, and any other value passes false for both.
     */
    lateinit var type: String
    /**
     * Parses the stamp the regex finds: a four-digit year, two-digit month and day, and six digits
     * of hour, minute and second, joined by underscores.
     */
    val stampFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss")

    /**
     * Lazy because getString needs the fragment attached. It is first used inside the background
     * scan, not at construction.
     */
    val dayFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(getString(R.string.date_format_year_month_day))
    }

    val timeFormat = SimpleDateFormat("HH:mm:ss")

    /**
     * find takes the first match anywhere in the file name, and group 1 is the whole stamp.
     */
    val regex = "(\\d{4}_\\d{2}_\\d{2}_\\d{6})".toRegex()




    companion object {
        // The type goes into the arguments bundle so that initFragment can read it back.
        fun getInstance(type: String): LocalDownloadItemFragment {
            val fragment = LocalDownloadItemFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the same list instance that is given to the adapter. It is only cleared or refilled in
     * the main-thread subscribe callback.
     */
    private val mItems = arrayListOf<VideoData>()

    override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLocalDownloadListBinding.inflate(inflater, container, false)
        // The wrapper returned below, not binding.root, becomes the fragment view, so the status
        // views can replace the content.
        holder = Gloading.getDefault().wrap(binding.root)
        holder.withRetry {
            formatData(true)
        }
        // Pull-to-refresh scans without the loading view. Both result callbacks clear the spinner.
        binding.refreshLayout.setOnRefreshListener {
            formatData(false)
        }
        return holder.wrapper
    }


    override fun initFragment() {
        binding.recyclerView.itemAnimator = null
        // A missing argument gives "", so both DownloadUtil flags are false.
        type = arguments?.getString("type") ?: ""
        mAdapter = LocalDownloadListAdapter(mItems, object : OnStorageListActionListener {
            override fun onItemClick(actionId: Int, position: Int, videoData: VideoData?) {
                when (actionId) {
                    // play or show the clicked file
                    LocalDownloadListAdapter.ACTION_VIDEO_ITEM_CLICK -> {
                        val item = (videoData as VideoItem)
                        val path = item.path

                        // Videos open the player with the parsed stamp in epoch milliseconds. Any
                        // other path opens the picture viewer with a one-item list.
                        if (path.isVideoPath()) {
                            VideoPlayActivity.launchActivity(
                                requireActivity() as BaseActivity,
                                item.path,
                                item.time.time,
                            )
                        } else {
                            ShowPicsActivity.launchActivity(
                                requireActivity() as BaseActivity,
                                listOf(path)
                            )
                        }
                    }

                    // reload
                    LocalDownloadListAdapter.ACTION_RETRY_LOAD -> {
                        lazyInitData()
                    }

                }
            }
        })
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // A video item takes one of the three columns; every other type, such as the date
            // titles, fills a whole row.
            override fun getSpanSize(position: Int) =
                if (mAdapter.getItemViewType(position) == LocalDownloadListAdapter.VIEW_TYPE_VIDEO_ITEM) {
                    1
                } else {
                    // spanCount is 3 here, so titles fill a full row.
                    layoutManager.spanCount
                }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mAdapter
    }


    override fun lazyInitData() {
        formatData(true)
    }

    /**
     * Runs on each retry, pull-to-refresh and lazyInitData. Overlapping calls each post their own
     * result, and the last one to finish wins.
     */
    fun formatData(needLoading: Boolean = false) {
        Log.e("fingdo", "formatData   $needLoading")
        if (needLoading) holder.showLoading()
        // The emitted value is unused; it only starts the scan on the single background thread,
        // so two scans never share the date formatters.
        Observable.just("")
            .subscribeOn(Schedulers.single())
            .map {
                val allData = arrayListOf<VideoData>()
                val localDirFile = DownloadUtil.getLocalDirFile(
                    type == "0" || type == "1",
                    type == "0" || type == "2"
                )
                // A file is mapped to null, and so dropped, if it has no stamp, if its stamp fails
                // to parse, or if it is a video that cannot be read.
                val sortedList = localDirFile
                    .mapNotNull { file ->
                        val name = file.name
                        val match = regex.find(name)
                        val result = match?.groups?.get(1)?.value
                        if (!result.isNullOrEmpty()) {
                            try {
                                val parse = stampFormat.parse(result)
                                if (parse != null) {
                                    val absolutePath = file.absolutePath
                                    // Opens every video file, so this stays off the main thread.
                                    // Unreadable videos are dropped from the list.
                                    val videoExist = isVideoExist(absolutePath)
                                    if (videoExist) {//视频损坏时不显示在列表
                                        FileWithTime(file, parse)
                                    } else null
                                } else
                                    null
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    .sortedByDescending { it.time.time }
                // Counts file items only, not title rows. The adapter receives it as totalCount.
                val totalCount = sortedList.size
                // The sorted list keeps files from the same day next to each other, so a title is
                // added only when the day string changes. For example, two files from today and
                // one from an earlier day give five entries: title, item, item, title, item.
                // totalCount is 3.
                var oldTime: String? = null
                sortedList.forEach {
                    val file = it.file
                    val date = it.time
                    val newTimeStr = dayFormat.format(date)
                    if (oldTime != newTimeStr) {
                        // The suffix is added straight after the day string. Days older than the
                        // day before yesterday get no suffix.
                        val suffixStr = when {
                            DateUtil.isToday(date) -> getString(R.string.today_suffix)
                            DateUtil.isYesterday(date) -> getString(R.string.yesterday_suffix)
                            DateUtil.isBeforeYesterday(date) -> getString(R.string.day_before_yesterday_suffix)
                            else -> ""
                        }
                        allData.add(VideoTitle("$newTimeStr$suffixStr"))
                        oldTime = newTimeStr
                    }
                    val path = file.absolutePath
                    val time = timeFormat.format(date)
                    allData.add(
                        VideoItem(
                            path = path,
                            time = date,
                            dayTime = newTimeStr,
                            hourTime = time,
                            isLocal = true,
                            items = arrayListOf()
                        )
                    )
                }
                // The first value is the file count; the second is the mixed list of titles and
                // items.
                Pair(totalCount, allData)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ allItems ->
                val items = allItems.second
                binding.refreshLayout.isRefreshing = false
                // With no files left, the list is cleared and the empty view is shown.
                if (items.isEmpty()) {
                    //发生变化
                    mItems.clear()
                    mAdapter.notifyDataSetChanged()
                    holder.showEmpty()
                } else {
                    // A change is found if the sizes differ or any pair differs. Titles are
                    // compared with ==, but items only by path. So a rescan finding the same paths
                    // in the same order leaves the adapter untouched.
                    val isChanged = mItems.size != items.size || !mItems.zip(items)
                        .all {
                            val (o, n) = it
                            if (o is VideoTitle && n is VideoTitle) {
                                o == n
                            } else if (o is VideoItem && n is VideoItem) {
                                o.path == n.path
                            } else {
                                false
                            }
                        }
                    if (isChanged) {
                        //发生变化
                        mItems.clear()
                        mItems.addAll(items)
                        // totalCount and the title index are set before notifying, so the
                        // rebinding that follows sees the new values.
                        mAdapter.totalCount = allItems.first
                        mAdapter.generateTitleIndex()
                        mAdapter.notifyDataSetChanged()
                    }
                    // This runs even when nothing changed, so a retry after a failure still leaves
                    // the failed view. itemCount includes title rows.
                    if (mAdapter.itemCount > 0) {
                        holder.showLoadSuccess()
                    } else {
                        holder.showEmpty()
                    }

                }

            }, {
                // A scan that fails, or outlives the page (getString throws once it is detached).
                binding.refreshLayout.isRefreshing = false
                holder.showLoadFailed()
            })


    }

    override fun fragmentShow() {
        Timber.e("fragmentShow $type--${this::class.simpleName}")
    }

    override fun fragmentHide() {
        Timber.e("fragmentHide $type--${this::class.simpleName}")
    }

    /**
     * Pull-to-refresh is turned off while select mode is on. The listener, if given, is called at
     * once with 0 and false.
     */
    fun showSelectMode(selectMode: Boolean, selectListener: ((Int, Boolean) -> Unit)?) {
        binding.refreshLayout.isEnabled = !selectMode
        mAdapter.selectMode = selectMode
        mAdapter.selectListener = selectListener
        selectListener?.invoke(0, false)

    }

    /**
     * Returns false, and leaves the adapter alone, when the adapter has no rows at all. Otherwise
     * it passes the flag on and returns true.
     */
    fun selectAll(select: Boolean): Boolean {
        if (mAdapter.itemCount == 0) {
            return false
        }
        mAdapter.selectAll(select)
        return true
    }

    @Throws(IOException::class)
    fun isVideoExist(filePath: String): Boolean {
        // Files that are not videos count as present without being opened.
        if (!filePath.isVideoPath()) {
            return true
        }
        val metadataRetriever = MediaMetadataRetriever()
        return try {
            metadataRetriever.setDataSource(filePath)
            // A video counts as present only if both the duration and the frame at time 0 come
            // back non-null. Any exception counts as missing.
            val duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val videoFrame = metadataRetriever.getFrameAtTime(0)
            // 如果视频时长和帧数据都能获取到，则视频存在
            duration != null && videoFrame != null
        } catch (e: Exception) {
            // 抛出异常，视频不存在
            e.printStackTrace()
            false
        } finally {
            // Runs on every path, including the early returns from try and catch, so each
            // retriever created here is released.
            metadataRetriever.release()
        }
    }

    /**
     * Removal is left to the adapter. No rescan is started here.
     */
    fun deleteSelectItems() {
        mAdapter.deleteSelectedItems()
    }
}
