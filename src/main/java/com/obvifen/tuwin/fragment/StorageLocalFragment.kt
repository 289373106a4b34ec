/*
 * Builds the local storage tab: a header that shows the current download status and a pager with
 * one page per media type. initFragment subscribes to EventBus and makes the header open the
 * download list. lazyInitData builds the pages. The header is refreshed from
 * DownloadUtil.downloadingTask each time the fragment is shown and each time a
 * TaskDownloadFinishEvent arrives. onDestroyView unsubscribes, matching initFragment.
 */
package com.obvifen.tuwin.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.DownloadListActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentStorageLocalBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.model.TaskDownloadFinishEvent
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.logging.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StorageLocalFragment : BaseMainFragment() {

    private lateinit var binding: FragmentStorageLocalBinding

    override fun getLayoutRoot(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentStorageLocalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Cache of page fragments, indexed by pager position. It stays null until initTab sizes it to
     * the tab count.
     */
    private var mFragments: Array<StorageLocalItemFragment?>? = null

    override fun initFragment() {
        if (!EventBus.getDefault().isRegistered(this@StorageLocalFragment)) {
            EventBus.getDefault().register(this@StorageLocalFragment)
        }

        binding.downloadHead.root.setOnDebouncedClickListener {
            launchByRightToLeftAnim(DownloadListActivity::class.java)
        }
    }

    /**
     * linkedMapOf keeps insertion order, so "video" becomes pager position 0 and "photo" becomes
     * position 1. The display titles follow the same order.
     */
    override fun lazyInitData() {
        initTab(
            linkedMapOf(
                "video" to getString(R.string.local_video),
                "photo" to getString(R.string.local_photo)
            )
        )
    }

    override fun fragmentShow() {
        Timber.e("fragmentShow ${this::class.simpleName}")
        refreshDownloading()
    }

    override fun fragmentHide() {
        Timber.e("fragmentHide ${this::class.simpleName}")
    }

    private fun initTab(
        tabKey: LinkedHashMap<String, String>
    ) {
        // The keys go into a list so a pager position can look up its key by index.
        val keyList = tabKey.keys.toList()

        mFragments = arrayOfNulls(keyList.size)

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED.
        // Off-screen pages stay at STARTED.
        binding.viewPager.adapter = object :
            FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // Creates each tab's fragment on first request and caches it
            override fun getItem(position: Int): Fragment {
                return mFragments.let {
                    // For position 1, a missing cache entry creates
                    // StorageLocalItemFragment.getInstance("photo") and stores it at index 1.
                    // Later calls return the same instance.
                    it?.get(position) ?: run {
                        val f = StorageLocalItemFragment.getInstance(keyList[position])
                        mFragments?.set(position, f)
                        f
                    }
                }
            }

            override fun getCount(): Int {
                return tabKey.size
            }
        }

        // The titles array keeps the map's order, so tab i labels page i.
        binding.tabLayout.setViewPager(binding.viewPager, tabKey.values.toTypedArray())

        binding.tabLayout.setSnapOnTabClick(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDownloadFinish(event: TaskDownloadFinishEvent) {
        refreshDownloading()
    }

    /**
     * Reads the live downloading list, not a copy, so the header matches the current task count
     * each time it runs.
     */
    private fun refreshDownloading() {
        val downloadingTask = DownloadUtil.downloadingTask
        val isDownloading = downloadingTask.isNotEmpty()
        // The selected state switches the styling of the header container and both texts together.
        binding.downloadHead.clRoot.isSelected = isDownloading
        binding.downloadHead.tvDownloadStatus.isSelected = isDownloading
        binding.downloadHead.tvDownloadSubTitle.isSelected = isDownloading

        if (isDownloading) {
            // With 3 tasks downloading, the subtitle is the format string filled with 3 and the
            // arrow uses the white drawable. With 0 tasks, the no-content message and the plain
            // arrow are used instead.
            binding.downloadHead.tvDownloadSubTitle.text = getString(
                R.string.videos_downloading_format,
                downloadingTask.size
            )
        } else {
            binding.downloadHead.tvDownloadSubTitle.text =
                getString(R.string.no_download_content_message)
        }

        binding.downloadHead.ivArrow.setImageResource(if (!isDownloading) R.drawable.ic_arrow_right_small else R.drawable.ic_arrow_right_small_white)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unsubscribing here keeps finish events from touching the binding of a destroyed view.
        if (EventBus.getDefault().isRegistered(this@StorageLocalFragment)) {
            EventBus.getDefault().unregister(this@StorageLocalFragment)
        }
    }
}
