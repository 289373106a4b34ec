/*
 * Shows one VideoItem's child items in a list with an inline video player, and lets the user play,
 * preview, share, download or delete them. onCreate reads the item and a photo flag from the
 * Intent, then wires the toolbar, player and adapter. Every adapter event goes through one
 * listener keyed by an action id. Selection mode lives in the adapter, and the toolbar icons and
 * bottom action bar follow it through ids 4 and 5. Downloads are queued through DownloadUtil.
 * Deletes go to the device API or to local File deletion, and the list changes only after success.
 */
package com.obvifen.tuwin.activity

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.hjq.permissions.OnPermissionCallback
import com.soldaro.alert.Alert
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.adapter.DailyListAdapter
import com.obvifen.tuwin.adapter.OnStorageListActionListener
import com.obvifen.tuwin.adapter.VideoData
import com.obvifen.tuwin.adapter.VideoItem
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityDailyDetailBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.widget.video.VideoUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap

class DailyDetailActivity : BaseActivity() {

    /**
     * Assigned only in getContentRoot; every later access assumes that has already run.
     */
    lateinit var binding: ActivityDailyDetailBinding
    /**
     * Comes from the "videoItem" extra; its items list feeds the adapter, and its isLocal flag
     * chooses between local paths and device URLs for preview, playback and deletion.
     */
    lateinit var item: VideoItem

    private lateinit var mAdapter: DailyListAdapter

    /**
     * Created in onCreate with automatic and system rotation turned off, so orientation changes
     * only through the fullscreen callbacks and onBackPressed.
     */
    private var orientationUtils: OrientationUtils? = null

    /**
     * Keeps the pending fade-out of the download banner so a new banner can cancel it before
     * starting its own fade.
     */
    private var hideAnimation: ViewPropertyAnimator? = null

    override fun getContentRoot(): View {
        binding = ActivityDailyDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing, so this screen expects to be started through
        // launchActivity.
        item = intent.getSerializableExtra("videoItem") as VideoItem
        val isPhotoMode = intent.getBooleanExtra("photo", false)
        binding.toolBar.run {
            setTitle("${item.dayTime} ${item.hourTime}")
            setLeftImg(R.drawable.icon_back_white)
            // In selection mode the back icon first leaves selection instead of closing the
            // screen.
            setLeftClickListener {
                if (mAdapter.selectMode) {
                    mAdapter.selectMode = false
                } else {
                    onBackPressed()
                    // The slide-out transition is applied right after the back handling, so it
                    // takes effect when the activity actually finishes.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                }
            }

            // Devices where is4GDevice is true get no edit button here, so this toolbar offers
            // them no way into selection mode.
            if (!GlobalData.is4GDevice()) {
                setRightImg(R.drawable.ic_toolbar_edit)
                // One button with three roles: it enters selection mode when that is off, then
                // toggles between select all and select none. The icon shows the state after the
                // tap; for example, with every item selected, a tap clears the selection and shows
                // the white select icon.
                setRightClickListener {
                    if (mAdapter.selectMode) {
                        if (mAdapter.isSelectAll()) {
                            mAdapter.select(false)
                            setRightImg(R.drawable.ic_toolbar_select_white)
                        } else {
                            mAdapter.select(true)
                            setRightImg(R.drawable.ic_toolbar_select_all)
                        }
                    } else {
                        mAdapter.selectMode = true
                        // Entering selection hides and releases the player, so playback stops
                        // while files are picked and the lifecycle hooks below skip it.
                        binding.videoView.visibility = View.GONE
                        binding.videoView.release()
                    }
                }
            }
        }

        // Local items mark the player with setLocal; only remote items show the download button.
        if (item.isLocal) {
            binding.videoView.setLocal()
        } else {
            binding.btnDownload.visibility = View.VISIBLE
        }
        // The player's download trigger only shows the banner, with a count of 1.
        binding.videoView.downloadTriggerListener = { showBottomDownload(1) }
        binding.tvDownloadState.setOnDebouncedClickListener { launchByRightToLeftAnim(
            DownloadListActivity::class.java) }

        orientationUtils = OrientationUtils(this, binding.videoView)
        //初始化不打开外部的旋转
        orientationUtils!!.setEnable(false)
        orientationUtils?.setRotateWithSystem(false)
        // Fullscreen drives orientation by hand: entering rotates to landscape through
        // resolveByClick, and quitting returns to portrait.
        binding.videoView.setVideoAllCallBack(object: GSYSampleCallBack() {
            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                //返回按键处理
                orientationUtils?.backToProtVideo()
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                //横屏
                orientationUtils?.resolveByClick()
            }
        })

        // The child list is copied into a mutable list, or replaced by an empty one when items is
        // null.
        mAdapter = DailyListAdapter(
            item.isLocal,
            isPhotoMode,
            item.items?.toMutableList() ?: arrayListOf<VideoItem>(),
            object: OnStorageListActionListener {
                // Ids 1 and 2 flip the select-all icon, 3 opens the tapped item, and 4 and 5
                // switch between the selection and normal layouts; other ids are ignored.
                override fun onItemClick(actionId: Int, position: Int, videoData: VideoData?) {
                    when (actionId) {
                        1 -> { //全选 ->释放
                            binding.toolBar.setRightImg(R.drawable.ic_toolbar_select_all)
                        }
                        2 -> { //取消全选 ->选中
                            binding.toolBar.setRightImg(R.drawable.ic_toolbar_select_white)
                        }
                        3 -> { //点击 ->放大预览
                            if (isPhotoMode) { //预览全部图片
                                val items = item.items?.map {
                                    when {
                                        item.isLocal -> {
                                            it.path
                                        }
                                        it.path.startsWith("http") -> {
                                            it.path
                                        }
                                        else -> {
                                            "http://${GlobalData.deviceHostAddress}/${it.path}"
                                        }
                                    }
                                }
                                ShowPicsActivity.launchActivity(this@DailyDetailActivity,  items, position);
                            } else {
                                // Video mode assumes the adapter passes a VideoItem; its own
                                // isLocal flag, not the parent's, decides the URL using the same
                                // three-way rule.
                                val videoItem = videoData as VideoItem
                                val videoUrl = when {
                                    videoItem.isLocal -> {
                                        videoItem.path
                                    }
                                    videoItem.path.startsWith("http") -> {
                                        videoItem.path
                                    }
                                    else -> {
                                        "http://${GlobalData.deviceHostAddress}/${videoItem.path}"
                                    }
                                }
                                // The previous playback is released before the new URL is set up,
                                // so only one video plays. The view is then made visible, which
                                // also brings it under the onResume, onPause and onDestroy
                                // handling.
                                binding.videoView.apply {
                                    release()
                                    VideoUtil.initNormal()
                                    setUpLazy(videoUrl, false, null, null, null)
                                    startPlayLogic()
                                    visibility = View.VISIBLE
                                    // On 4G devices the shared player manager is muted each time
                                    // the player reaches the playing state.
                                    setGSYStateUiListener { state ->
                                        if (state == GSYVideoView.CURRENT_STATE_PLAYING) {
                                            if (GlobalData.is4GDevice()) {
                                                GSYVideoManager.instance().run { setNeedMute(true) }
                                            }
                                        }
                                    }

                                    // The share action is offered only on non-4G devices and
                                    // captures this video's URL.
                                    if (!GlobalData.is4GDevice()) {
                                        binding.toolBar.run {
                                            setRightItemImg(R.drawable.ic_share_white)
                                            setRightItemClickListener { share(videoUrl) }
                                        }
                                    }
                                }

                            }
                        }
                        // Selection layout: white select icon, close icon on the left, and the
                        // bottom download/delete bar shown.
                        4 -> { //选择状态
                            binding.toolBar.setRightImg(R.drawable.ic_toolbar_select_white)
                            binding.toolBar.setLeftImg(R.drawable.icon_toolbar_close)
                            binding.llBottomActions.visibility = View.VISIBLE
                        }
                        // Normal layout: edit and back icons restored, and the bottom bar removed.
                        5 -> { //正常状态
                            binding.toolBar.setRightImg(R.drawable.ic_toolbar_edit)
                            binding.toolBar.setLeftImg(R.drawable.icon_back_white)
                            binding.llBottomActions.visibility = View.GONE
                        }
                    }
                }
            }
        )
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = mAdapter

        // 4G devices are refused with a toast. Otherwise download runs at once if storage
        // permission is held, or after the permission dialog grants it. A permanent denial opens
        // the never-ask dialog; a plain denial only shows a toast.
        binding.btnDownload.setOnDebouncedClickListener {
            if (GlobalData.is4GDevice()) {
                ToastUtil.showMessage(getString(R.string.no_download_permission))
                return@setOnDebouncedClickListener
            }
            if (DownloadUtil.hasPermission()) {
                download()
            } else {
                DownloadUtil.showAskPermissionDialog(this, object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        download()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            DownloadUtil.showNeverAskDialog(this@DailyDetailActivity)
                        } else {
                            ToastUtil.showMessage(getString(R.string.no_file_management_permission_download))
                        }
                    }
                })
            }
        }

        // Deleting needs a non-4G device and at least one selected item. A confirmation shows the
        // selected count in its title, and only the positive button starts batchDeleteFiles.
        binding.btnDelete.setOnDebouncedClickListener {
            if (GlobalData.is4GDevice()) {
                ToastUtil.showMessage(getString(R.string.no_delete_permission))
                return@setOnDebouncedClickListener
            }
            if (!mAdapter.hasSelectedItems()) {
                ToastUtil.showMessage(getString(R.string.please_select_videos_to_delete))
                return@setOnDebouncedClickListener
            }
            Alert(this)
                .builder()
                .setTitle(getString(R.string.dialog_confirm_delete_videos, mAdapter.hasSelectedCount()))
                .setPositiveButton(getString(R.string.confirm)) {
                    batchDeleteFiles()
                }
                .setNegativeButton(getString(R.string.cancel))
                .show()
        }
    }

    /**
     * Queues every path from getDownloadPaths, leaves selection mode and reports how many were
     * queued; a list of three paths shows a banner count of 3.
     */
    private fun download() {
        if (!mAdapter.hasSelectedItems()) {
            ToastUtil.showMessage(getString(R.string.please_select_videos_to_download))
            return
        }
        val videos = mAdapter.getDownloadPaths()
        val count = videos.size
        DownloadUtil.addTasks(videos)
        mAdapter.selectMode = false
        showBottomDownload(count)
    }

    /**
     * Each call cancels any running fade, then resets the banner to visible and fully opaque with
     * the new count. That order lets the new text start from a clean state. The new fade waits
     * 7300 ms and runs for 300 ms, so the text stays up for about 7.6 seconds.
     */
    private fun showBottomDownload(count: Int) {
        hideAnimation?.cancel()
        hideAnimation = null
        binding.tvDownloadState.visibility = View.VISIBLE
        binding.tvDownloadState.alpha = 1f
        binding.tvDownloadState.text = getString(R.string.files_added_to_download_list, count)
        hideAnimation = binding.tvDownloadState.animate()
            .alpha(0f)
            .setStartDelay(7300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // After the fade the banner leaves the layout, so it stops catching taps that open
                // the download list.
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvDownloadState.visibility = View.GONE
                    binding.tvDownloadState.alpha = 0f
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .setDuration(300)
            .apply { start() }
    }

    /**
     * The progress dialog covers both branches; each branch hides it on success and on error. The
     * adapter removes the selected rows only on success.
     */
    private fun batchDeleteFiles() {
        showProgressDialog(getString(R.string.deleting_please_wait))
        if (!item.isLocal) {
            val requestList = mutableListOf<Observable<HashMap<String, String>>>()
            // Remote items: one deleteFile request is built for each path from the adapter.
            mAdapter.getDownloadPaths().forEach { path -> requestList.add(api.deleteFile(path)) }
            // zip emits once every request has emitted, and any single error goes to the error
            // branch; the returned maps are cast but never read.
            Observable.zip(requestList) { t -> t.map { element ->
                @Suppress("UNCHECKED_CAST")
                element as HashMap<String, String>
            } }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgressDialog()
                    mAdapter.deleteSelectedItems()
                    ToastUtil.showMessage(getString(R.string.delete_success))
                }) {
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.delete_failed))
                }
        } else {
            // Local items: the empty string only carries the work onto the io scheduler, where
            // each path is deleted as a File before the main thread updates the list.
            Observable.just("")
                .subscribeOn(Schedulers.io())
                .map {
                    mAdapter.getDownloadPaths().forEach { path -> File(path).delete() }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideProgressDialog()
                    mAdapter.deleteSelectedItems()
                    ToastUtil.showMessage(getString(R.string.delete_success))
                }) {
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.delete_failed))
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a visible player is resumed, since selection mode hides and releases it.
        if (binding.videoView.isVisible) {
            binding.videoView.onVideoResume()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing is skipped for the same reason when the player is hidden.
        if (binding.videoView.isVisible) {
            binding.videoView.onVideoPause()
        }
    }

    /**
     * With permission already held, an existing download is shared directly and a missing one is
     * downloaded first. After a fresh grant it always downloads, without the isDownloaded check.
     */
    private fun share(url: String) {
        if (DownloadUtil.hasPermission()) {
            if (DownloadUtil.isDownloaded(url)) {
                shareVideo(DownloadUtil.getDownloadFile(url))
            } else {
                downloadShare(url)
            }
        } else {
            DownloadUtil.showAskPermissionDialog(this, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    downloadShare(url)
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        DownloadUtil.showNeverAskDialog(this@DailyDetailActivity)
                    } else {
                        ToastUtil.showMessage(getString(R.string.no_file_management_permission_download))
                    }
                }
            })
        }
    }

    /**
     * DownloadUtil's callbacks are moved onto the UI thread because they touch the dialog, toasts
     * and the share chooser. Success shares the file that getDownloadFile resolves for the same
     * URL.
     */
    private fun downloadShare(url: String) {
        showProgressDialog(getString(R.string.downloading))
        DownloadUtil.downloadFile(url, {
            runOnUiThread {
                hideProgressDialog()
                ToastUtil.showMessage(getString(R.string.download_success))
                shareVideo(DownloadUtil.getDownloadFile(url))
            }
        }, {
            runOnUiThread {
                hideProgressDialog()
                ToastUtil.showMessage(getString(R.string.download_failed))
            }
        })
    }

    private fun shareVideo(file: File) {
        // The authority is the package name plus ".fileProvider" and has to match a provider the
        // app declares, or getUriForFile throws.
        val contentUri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, contentUri)
            type = getString(R.string.video_type)
            // The read grant lets the chosen receiving app open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tuwin_video_share)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released only when visible, because selection mode has already released a hidden player.
        if (binding.videoView.isVisible) {
            binding.videoView.release()
        }
    }

    override fun onBackPressed() {
        // Orientation returns to portrait first. If the player is in window fullscreen,
        // backFromWindowFull closes it and consumes the press; otherwise the activity handles back
        // normally.
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    companion object {
        /**
         * Sets both extras that onCreate reads and opens the screen with the right-to-left slide.
         */
        fun launchActivity(activity: BaseActivity, videoItem: VideoItem, photo: Boolean) {
            val intent = Intent(activity, DailyDetailActivity::class.java)
            intent.putExtra("videoItem", videoItem)
            intent.putExtra("photo", photo)
            activity.launchByRightToLeftAnim(intent)
        }
    }

}
