/*
 * Lists downloaded files of one kind, videos when the "type" argument is "video" and photos
 * otherwise, in a three-column grid under day titles and hour group rows. getLayoutRoot creates
 * the binding and a Gloading holder whose retry reruns lazyInitData. initFragment then reads the
 * type and wires the adapter and grid. formatData filters the files on a single background thread
 * and turns the timestamp in each name into rows. On the main thread it swaps those rows into
 * mItems, rebuilds the adapter's title index and shows either the list or the empty state.
 */
package com.obvifen.tuwin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.billy.android.loading.Gloading
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.DailyDetailActivity
import com.obvifen.tuwin.adapter.OnStorageListActionListener
import com.obvifen.tuwin.adapter.StorageListAdapter
import com.obvifen.tuwin.adapter.VideoTitle
import com.obvifen.tuwin.adapter.VideoData
import com.obvifen.tuwin.adapter.VideoItem
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentStorageListBinding
import com.obvifen.tuwin.utils.DateUtil
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.logging.Timber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList

class StorageLocalItemFragment : BaseMainFragment() {

  private lateinit var holder: Gloading.Holder

  lateinit var mAdapter: StorageListAdapter
  lateinit var binding: FragmentStorageListBinding

  val stampFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss")
  val dayFormat by lazy {
    SimpleDateFormat(getString(R.string.date_format_year_month_day))
  }
  val hourKeyFormat = SimpleDateFormat("yyyyMMddHH")
  val hourFormat = SimpleDateFormat("HH")
  val timeFormat = SimpleDateFormat("HH:mm:ss")

  /**
   * Group 1 captures a stamp of four, two, two and six digits joined by underscores, in the shape
   * stampFormat parses; find returns the first such stamp anywhere in the name.
   */
  val regex = Regex("(\\d{4}_\\d{2}_\\d{2}_\\d{6})")

  private val mItems = ArrayList<VideoData>()

  companion object {
    // The type is stored under "type", and initFragment reads it back, using an empty string when
    // it is missing.
    fun getInstance(type: String): StorageLocalItemFragment {
      val fragment = StorageLocalItemFragment()
      val args = Bundle()
      args.putString("type", type)
      fragment.arguments = args
      return fragment
    }
  }

  override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
    binding = FragmentStorageListBinding.inflate(inflater, container, false)

    holder = Gloading.getDefault().wrap(binding.root).withRetry {
      lazyInitData()
    }

    return holder.wrapper
  }

  lateinit var type: String

  override fun initFragment() {
    binding.recyclerView.itemAnimator = null
    // Any value other than "video", the empty default included, takes the photo branch of the file
    // filter.
    type = arguments?.getString("type") ?: ""

    mAdapter = StorageListAdapter(false, mItems, object : OnStorageListActionListener {
      override fun onItemClick(actionId: Int, position: Int, videoData: VideoData?) {
        when (actionId) {
          StorageListAdapter.ACTION_VIDEO_ITEM_CLICK -> {
            // The final flag is true only for the "photo" type.
            DailyDetailActivity.launchActivity(activity, videoData as VideoItem, type == "photo")
          }
          StorageListAdapter.ACTION_RETRY_LOAD -> {
            lazyInitData()
          }
        }
      }
    })

    val layoutManager = GridLayoutManager(context, 3)
    // A video item takes a single column, every other view type spans the full row
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val itemViewType = mAdapter.getItemViewType(position)
        return if (itemViewType == StorageListAdapter.VIEW_TYPE_VIDEO_ITEM) {
          1
        } else {
          // Returns all three columns, so title and other rows fill a whole line.
          layoutManager.spanCount
        }
      }
    }
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = mAdapter
  }

  override fun lazyInitData() {
    formatData()
  }

  private fun formatData() {
    Observable.just("").subscribeOn(Schedulers.single())
      .map {
        // Built apart from mItems, which the list reads on the main thread. Loads take the
        // single thread in turn, as they share the date formatters.
        val items = ArrayList<VideoData>()
        // A null list yields no rows and ends in the empty state. The suffix checks are
        // case-sensitive: videos need an upper-case ".TS" or ".MP4", and photos accept only "JPG"
        // or "jpg".
        val downloaded = DownloadUtil.allFile?.filter {
          if (type == "video") {
            it.name.endsWith(".TS") || it.name.endsWith(".MP4")
          } else {
            it.name.endsWith("JPG") || it.name.endsWith("jpg")
          }
        }

        var group: MutableList<VideoItem>? = null
        var lastTitle: String? = null
        var lastDate: String? = null

        if (null != downloaded) {
          for (file in downloaded) {
            val name = file.name
            val match = regex.find(name)
            val dateString = match?.groups?.get(1)?.value
            val date = stampFormat.parse(dateString)

            val title = dayFormat.format(date)
            val hourKey = hourKeyFormat.format(date)

            // A new day starts a new title row
            if (lastTitle != title) {
              val suffixStr = when {
                DateUtil.isToday(date) -> getString(R.string.today_suffix)
                DateUtil.isYesterday(date) -> getString(R.string.yesterday_suffix)
                DateUtil.isBeforeYesterday(date) -> getString(R.string.day_before_yesterday_suffix)
                else -> ""
              }
              items.add(VideoTitle("$title$suffixStr"))
              lastTitle = title
            }

            // A new hour starts a new group item that collects the files of that hour
            if (lastDate != hourKey) {
              group = ArrayList()
              val dayTitle = lastTitle ?: ""
              val hour = hourFormat.format(date)
              // The header row holds the same group list that the files below fill in, so it sees
              // every file added later. Its label is the hour plus ":00", such as "14:00".
              items.add(VideoItem(0, file.absolutePath, date, dayTitle, "$hour:00", true, group, 0))
              lastDate = hourKey
            }

            val timeOfDay = timeFormat.format(date)
            // group is set before this line, because lastDate starts as null and the first file
            // always opens a group.
            group!!.add(VideoItem(0, file.absolutePath, date, title, timeOfDay, true, group, 0))
          }
        }
        items
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe  { items ->
        // A reload replaces the earlier list whole, and the title index then covers the new one.
        mItems.clear()
        mItems.addAll(items)
        // The index is rebuilt only after mItems holds the new rows, since the index is built from
        // the list.
        mAdapter.generateTitleIndex()
        mAdapter.loadFinish()
        // The choice between the list and the empty view rests on the adapter's own item count
        // after loading.
        if (mAdapter.itemCount > 0) {
          holder.showLoadSuccess()
        } else {
          holder.showEmpty()
        }
      }
  }

  override fun fragmentShow() {
    // Logs the type and class name at error level, as fragmentHide does.
    Timber.e("fragmentShow $type--${this::class.simpleName}")
  }

  override fun fragmentHide() {
    Timber.e("fragmentHide $type--${this::class.simpleName}")
  }

}
