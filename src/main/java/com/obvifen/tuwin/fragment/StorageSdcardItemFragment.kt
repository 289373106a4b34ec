/*
 * Shows the recordings of one storage type as a grid grouped by day and hour. A load first asks
 * the API for the file count of the directory, then requests the file list up to that count. It
 * splits the "origin" value on semicolons and reads a timestamp from each name to build day titles
 * and hourly groups off the main thread. The results replace mItems on the main thread. A Gloading
 * holder wraps the layout and switches between loading, failed, empty and success views.
 * getLayoutRoot must run before initFragment and lazyInitData, since both rely on the binding and
 * holder it sets.
 */
package com.obvifen.tuwin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.billy.android.loading.Gloading
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.activity.DailyDetailActivity
import com.obvifen.tuwin.adapter.OnStorageListActionListener
import com.obvifen.tuwin.adapter.StorageListAdapter
import com.obvifen.tuwin.adapter.VideoTitle
import com.obvifen.tuwin.adapter.VideoData
import com.obvifen.tuwin.adapter.VideoItem
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentStorageListBinding
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.DateUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.HashMap

class StorageSdcardItemFragment : BaseMainFragment() {
    lateinit var binding: FragmentStorageListBinding
    private lateinit var holder: Gloading.Holder
    lateinit var mAdapter: StorageListAdapter
    lateinit var type: String
    /**
     * Parses the text captured by regex, since both share the same year_month_day_hhmmss layout.
     */
    val stampFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss")
    val dayFormat by lazy {
        SimpleDateFormat(getString(R.string.date_format_year_month_day))
    }
    /**
     * Keeps the day as well as the hour, so 13:00 on two different days starts two separate
     * groups.
     */
    val hourKeyFormat = SimpleDateFormat("yyyyMMddHH")
    val hourFormat = SimpleDateFormat("HH")
    val timeFormat = SimpleDateFormat("HH:mm:ss")
    /**
     * find returns only the first match in a name, so a name holding two stamps is grouped by the
     * earlier one.
     */
    val regex = Regex("(\\d{4}_\\d{2}_\\d{2}_\\d{6})")
    /**
     * The adapter is given this same list, so it is changed only in formatData's main-thread
     * subscriber.
     */
    private val mItems = mutableListOf<VideoData>()
    override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentStorageListBinding.inflate(inflater, container, false)
        // The retry runs only after the view is returned, so holder is already set when the lambda
        // reads it.
        holder = Gloading.getDefault().wrap(binding.root).withRetry {
            holder.showLoading()
            TuwinApplication.instance.handleRecord(change = false) {
                initData()
            }
        }
        // Pull-to-refresh reloads without the loading view, and both count callbacks clear the
        // spinner.
        binding.refreshLayout.setOnRefreshListener {
            initData()
        }
        return holder.wrapper
    }

    override fun initFragment() {
        binding.recyclerView.itemAnimator = null
        // A missing argument gives an empty type. The type is sent as the directory to both API
        // calls and also picks photo mode.
        this.type = arguments?.getString("type") ?: ""
        mAdapter = StorageListAdapter(true, mItems, object : OnStorageListActionListener {
            override fun onItemClick(actionId: Int, position: Int, data: VideoData?) {
                when (actionId) {
                    StorageListAdapter.ACTION_VIDEO_ITEM_CLICK -> {
                        // Photo mode is passed whenever type ends with "photo".
                        DailyDetailActivity.launchActivity(activity, data as VideoItem, type.endsWith("photo"))
                    }
                    StorageListAdapter.ACTION_RETRY_LOAD -> {
                        initData()
                    }
                }
            }
        })
        binding.recyclerView.layoutManager = run {
            val gridLayoutManager = GridLayoutManager(context, 3)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A video item fills one of the three columns; every other row spans the full
                    // width.
                    return if (mAdapter.getItemViewType(position) == StorageListAdapter.VIEW_TYPE_VIDEO_ITEM) 1 else gridLayoutManager.spanCount
                }
            }
            gridLayoutManager
        }
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * The first load shows the loading view and waits for handleRecord(false) to call back before
     * fetching.
     */
    override fun lazyInitData() {
        holder.showLoading()
        TuwinApplication.instance.handleRecord(false) {
            initData()
        }
    }

    override fun fragmentShow() {

    }

    override fun fragmentHide() {

    }

    /**
     * Fetches in two steps: the count request here, then getDirFileList with that count.
     */
    private fun initData(showLoading: Boolean = false) {
        if (showLoading) holder.showLoading()
        NetworkUtil.bind(api.getDirFileCount(type), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                binding.refreshLayout.isRefreshing = false
                // The count is passed on as the end of the list request. A missing "count" key
                // sends null.
                getDirFileList(data?.get("count"))
            }

            override fun onError(code: String?) {
                binding.refreshLayout.isRefreshing = false
                holder.showLoadFailed()
            }
        })
    }

    private fun getDirFileList(end: String?) {
        NetworkUtil.bind(
            api.getDirFileList(
                type, end
            ), object : NetworkListener() {
                override fun onSuccess(data: HashMap<String, String>?) {
                    // Parsing and grouping go on in formatData. This callback does not touch the
                    // refresh spinner.
                    formatData(data)
                }

                override fun onError(code: String?) {
                    holder.showLoadFailed()
                }
            }
        )
    }

    private fun formatData(data: HashMap<String, String>?) {
        Observable.just(
            data?.get("origin") ?: ""
        ).subscribeOn(
            Schedulers.single()
        ).map { key ->
            val listStrings = key.split(";")
            // Built apart from mItems, which the list reads on the main thread. Loads take the
            // single thread in turn, as they share the date formatters.
            val items = mutableListOf<VideoData>()
            // Replaced at each new hour. The hour header and every clip of that hour hold this
            // same list, so clips added later still show up under the header.
            var videoList = mutableListOf<VideoItem>()
            // Both start null, so the first dated entry always emits a day title and an hour
            // header.
            var formatDateCompare: String? = null
            var formatTimeCompare: String? = null

            listStrings.forEach { value ->
                if (value.isNotEmpty() && !value.isBlank()) {
                    // Entries with no timestamp match are skipped and add no row.
                    val result = regex.find(value)
                    result?.groups?.get(1)?.value?.also { timeOriginal ->
                        if (timeOriginal.isNotEmpty()) {
                            // The regex group matches exactly the pattern of stampFormat, so this
                            // parse lines up with it.
                            val dateCompare =
                                stampFormat.parse(timeOriginal)
                            val formatDate = dayFormat.format(dateCompare) ?: ""
                            val formatTime = hourKeyFormat.format(dateCompare) ?: ""
                            // Compares only with the previous entry. If entries of one day are
                            // split by another day, that day gets a second title.
                            if (formatDateCompare != formatDate) {
                                // Only today, yesterday and the day before get a suffix. Older
                                // days show the bare date.
                                val suffixStr = if (DateUtil.isToday(dateCompare)) {
                                    getString(R.string.today_suffix)
                                } else if (DateUtil.isYesterday(dateCompare)) {
                                    getString(R.string.yesterday_suffix)
                                } else if (DateUtil.isBeforeYesterday(dateCompare)) {
                                    getString(R.string.day_before_yesterday_suffix)
                                } else {
                                    ""
                                }
                                items.add(
                                    VideoTitle("$formatDate$suffixStr")
                                )
                                formatDateCompare = formatDate
                            }
                            // A new hour starts a new group header holding the clips of that hour
                            if (formatTimeCompare != formatTime) {
                                // A clip at 13:45:02 gets a header whose hourTime is "13:00".
                                // Clips later in that hour join its list, and a clip at 14:00:10
                                // starts a new one.
                                videoList = mutableListOf()
                                items.add(
                                    VideoItem(
                                        path = value,
                                        time = dateCompare,
                                        dayTime = formatDateCompare ?: "",
                                        hourTime = "${this.hourFormat.format(dateCompare)}:00",
                                        isLocal = false,
                                        items = videoList
                                    )
                                )
                                formatTimeCompare = formatTime
                            }
                            // Each clip is added here, including the one that opened the hour, so
                            // the header's path is also the path of its first clip.
                            videoList.add(
                                VideoItem(
                                    path = value,
                                    time = dateCompare,
                                    dayTime = formatDateCompare ?: "",
                                    hourTime = this.timeFormat.format(dateCompare) ?: "",
                                    isLocal = false,
                                    items = videoList
                                )
                            )
                        }
                    }
                }
            }
            // An empty "origin" gives an empty list, which the subscriber turns into the empty
            // view.
            items
        }.observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe({ items ->
            // Earlier results are replaced whole, and the title index then covers the new list.
            mItems.clear()
            mItems.addAll(items)
            // The title index is rebuilt after the swap, so it points into the new rows.
            mAdapter.generateTitleIndex()
            mAdapter.loadFinish()
            // If the adapter reports no rows after the swap, the empty view is shown instead of
            // the list.
            if (mAdapter.itemCount > 0) {
                holder.showLoadSuccess()
            } else {
                holder.showEmpty()
            }
        }, { holder.showLoadFailed() })
    }

    companion object {
        /**
         * Stores type in the arguments, where initFragment reads it back.
         */
        fun getInstance(type: String): StorageSdcardItemFragment {
            val fragment = StorageSdcardItemFragment()
            val args = Bundle()
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
}
