/*
 * Shows a user's downloaded files in three tabbed lists and gates them behind a media-read
 * permission. It also runs a multi-select delete mode over the visible list. The pager adapter
 * stores each page it creates in mFragments by position. Select, select-all, delete and refresh
 * calls all go to the page at the pager's current item. initFragment registers for EventBus
 * events, and onDestroyView unregisters. Both download-finish events and fragmentShow refresh the
 * downloading-count badge and the current page's data.
 */
package com.obvifen.tuwin.fragment

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.DownloadListActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentAlbumBinding
import com.obvifen.tuwin.dialog.CommonDialog
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.model.TaskDownloadFinishEvent
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.logging.Timber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumFragment : BaseMainFragment() {

    private lateinit var binding: FragmentAlbumBinding

    /**
     * Slots are filled only when the adapter's getItem creates that page, so an uncreated page
     * stays null. Every call goes through ?., so it does nothing for such a page. The size of 3
     * matches getCount.
     */
    val mFragments: Array<LocalDownloadItemFragment?> = arrayOfNulls(3)
    /**
     * Set in initTab to the tab strip's first child, which holds the tab views. It stays null
     * until tabs exist, so updateTab does nothing before then.
     */
    var tabGroup: ViewGroup? = null

    override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // The check keeps a repeated initFragment from registering twice, which EventBus rejects
        // for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding.btnDownloading.setOnDebouncedClickListener {
            launchByRightToLeftAnim(DownloadListActivity::class.java)
        }
        binding.btnSelectAll.setOnDebouncedClickListener {
            // 设置tab 禁止滑动
            binding.viewPager.isSwipeEnable = false
            // Swiping is locked above so that select mode stays on the page that received
            // showSelectMode. Each visibility change here is undone in exitSelectMode.
            binding.clToolbar.visibility = View.GONE
            binding.flSelectToolbar.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.GONE
            binding.btnDelete.visibility = View.VISIBLE
            (requireActivity() as? HomeActivity)?.toggleBottomBar(false)

            // The callback reports the selected count and whether all items are selected. For
            // example, a count of 0 disables delete and dims its label to 0.5 alpha. A count of 3
            // enables delete at full opacity and shows the count in the title.
            mFragments[binding.viewPager.currentItem]?.showSelectMode(true) { count, isSelectAll ->
                binding.tvSelectCount.text = getString(R.string.selected_count_format, count)
                binding.tvSelectAll.text =
                    if (isSelectAll) getString(R.string.cancel_select_all) else getString(R.string.select_all)
                binding.tvSelectAll.isSelected = isSelectAll
                binding.btnDelete.isEnabled = count > 0
                binding.tvDelete.alpha = if (count > 0) 1f else 0.5f
            }

        }

        binding.btnCloseSelect.setOnDebouncedClickListener {
            exitSelectMode()
        }

        binding.btnDelete.setOnDebouncedClickListener {
            CommonDialog.showDialog(
                childFragmentManager,
                getString(R.string.confirm_delete_files),
                getString(R.string.delete_downloaded_files_warning),
                getString(R.string.delete),
                {
                    // Deletion runs only from the dialog's confirm action. Select mode is then
                    // left so the normal toolbar and bottom bar return.
                    mFragments[binding.viewPager.currentItem]?.deleteSelectItems()
                    exitSelectMode()
                },
                getString(R.string.cancel)
            )

        }

        binding.tvSelectAll.setOnClickListener {
            // isSelected is set by the select-mode callback from isSelectAll, so this toggle
            // follows the page's real selection state.
            if (binding.tvSelectAll.isSelected) {
                mFragments[binding.viewPager.currentItem]?.selectAll(false)
            } else {
                mFragments[binding.viewPager.currentItem]?.selectAll(true)
            }
        }

        // Without permission, the content stays hidden and no tabs are built until a grant
        // arrives.
        if (DownloadUtil.hasPermission()) {
            initTab()
        } else {
            binding.llPermissionGroup.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
            binding.btnRequestPermission.setOnDebouncedClickListener {
                // 判断版本号是否为 Android 13 及以上
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU), images and videos need separate media permissions.
                    // Older versions use the single storage read permission.
                    arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
                } else {
                    arrayOf("android.permission.READ_EXTERNAL_STORAGE")
                }
                XXPermissions.with(context)
                    .permission(*permission)
                    .request(object :
                        OnPermissionCallback {
                        // The all flag is not checked, so any grant shows the content and builds
                        // the tabs.
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            binding.llPermissionGroup.visibility = View.GONE
                            binding.llContent.visibility = View.VISIBLE
                            initTab()
                        }

                        // Denial leaves the permission panel visible, so the user can tap the
                        // button again.
                        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        }

                    })

            }

        }

    }

    /**
     * Reverses each change made when select mode was entered. Passing false with a null callback
     * ends select mode on the current page.
     */
    private fun exitSelectMode() {
        binding.viewPager.isSwipeEnable = true
        binding.clToolbar.visibility = View.VISIBLE
        binding.flSelectToolbar.visibility = View.GONE
        binding.tabLayout.visibility = View.VISIBLE
        binding.btnDelete.visibility = View.GONE
        (requireActivity() as? HomeActivity)?.toggleBottomBar(true)
        mFragments[binding.viewPager.currentItem]?.showSelectMode(false, null)
    }

    private fun initTab() {

        binding.btnSelectAll.visibility = View.VISIBLE
        // The delete and select-all buttons only show once tabs exist, since they act on a page.
        binding.viewPager.setAdapter(object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return 3
            }

            override fun getItem(position: Int): Fragment {
                // Positions 0, 1 and 2 map to ids "0", "1" and "2". This follows the order of the
                // all, video and photo tab titles below.
                val fragment: LocalDownloadItemFragment = when (position) {
                    0 -> {
                        LocalDownloadItemFragment.getInstance("0")
                    }

                    1 -> {
                        LocalDownloadItemFragment.getInstance("1")
                    }

                    else -> {
                        LocalDownloadItemFragment.getInstance("2")
                    }
                }
                mFragments[position] = fragment
                return fragment
            }
        })

        binding.tabLayout.setViewPager(
            binding.viewPager, arrayOf(
                getString(R.string.tab_all),
                getString(R.string.tab_video),
                getString(R.string.tab_photo)
            )
        )

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Refreshes the newly shown page's data and restyles the tabs to mark it.
            override fun onPageSelected(position: Int) {
                mFragments[position]?.formatData()
                updateTab(position)

            }
        })
        // The cast assumes the tab layout's first child is a ViewGroup. updateTab(0) styles the
        // starting page, because onPageSelected is not called for the initial item.
        tabGroup = binding.tabLayout.getChildAt(0) as ViewGroup
        updateTab(0)
    }

    /**
     * Clears the background of the selected tab and gives every other tab the unselected drawable.
     * For example, position 1 with three tabs gives tabs 0 and 2 bg_tab_unselect and leaves tab 1
     * blank.
     */
    private fun updateTab(position: Int) {
        tabGroup?.let { tab ->
            val cnt: Int = tab.childCount
            for (i in 0 until cnt) {
                if (i == position) {
                    tab.getChildAt(i).setBackgroundResource(0)
                } else {
                    tab.getChildAt(i).setBackgroundResource(R.drawable.bg_tab_unselect)
                }
            }
        }
    }


    /**
     * Runs when the host shows this fragment. The badge shows the number of tasks still
     * downloading and is hidden at zero.
     */
    override fun fragmentShow() {
        Timber.e("fragmentShow ${this::class.simpleName}")
        DownloadUtil.downloadingTask.size.let {
            if (it > 0) {
                binding.tvDownloadingNumber.visibility = View.VISIBLE
                binding.tvDownloadingNumber.text = it.toString()
            } else {
                binding.tvDownloadingNumber.visibility = View.GONE
            }
        }
        // Reloads only the visible page; other pages refresh when selected.
        mFragments[binding.viewPager.currentItem]?.formatData()
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the view updates below are allowed
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDownloadFinish(event: TaskDownloadFinishEvent) {
        // 更新下载中的任务数量
        DownloadUtil.downloadingTask.size.let {
            if (it > 0) {
                binding.tvDownloadingNumber.visibility = View.VISIBLE
                binding.tvDownloadingNumber.text = it.toString()
            } else {
                binding.tvDownloadingNumber.visibility = View.GONE
            }
        }
        mFragments[binding.viewPager.currentItem]?.formatData()
    }

    override fun fragmentHide() {
        Timber.e("fragmentHide ${this::class.simpleName}")
    }

    override fun lazyInitData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in initFragment, so events stop reaching binding once the
        // view is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
