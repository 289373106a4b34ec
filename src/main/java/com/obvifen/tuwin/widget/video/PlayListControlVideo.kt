/*
 * A video player control layer built on EmptyControlVideo that uses its own layout, attaches
 * debounced click handlers during init, and switches which control panels are visible as the
 * player changes state. One play button covers pausing, resuming and starting, chosen by
 * currentState. A separate fullscreen button enters or leaves window fullscreen. Local mode hides
 * the download and screenshot buttons, and startWindowFullscreen passes it on to the fullscreen
 * player. Each "Show" state reveals the bottom container, plus the right and top bars in
 * fullscreen or the small right bar otherwise, and hides the bottom progress bar. Each "Clear"
 * state does the reverse.
 */
package com.obvifen.tuwin.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.ToastUtil

/**
 * 自定义控制层
 *
 */
class PlayListControlVideo : EmptyControlVideo {

    /**
     * The icon of this single toggle button is set only by the show callbacks: the pause icon
     * while playing, and the play icon on pause and on complete.
     */
    private var btnPlay: ImageView? = null

    /**
     * getFullscreenButton returns this button, and setIfCurrentIsFullscreen swaps its icon.
     */
    var btnFullscreen: ImageView? = null

    /**
     * Only setLocal sets this flag, and no shown code sets it back to false; startWindowFullscreen
     * reads it to carry local mode into the fullscreen player.
     */
    private var isLocal = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context?) {
        // Assigned before super.init, so the value is already in place while the base
        // initialization runs.
        isStream = false
        super.init(context)

        btnPlay = findViewById(R.id.iv_gsy_play_button)
        btnFullscreen = findViewById(R.id.iv_gsy_fullscreen)

        // Any state other than playing or paused, such as normal, error or complete, falls through
        // to startPlayLogic.
        btnPlay?.setOnDebouncedClickListener {
            // 播放中
            if (currentState == CURRENT_STATE_PLAYING)
                onVideoPause()
            // 暂停中
            else if (currentState == CURRENT_STATE_PAUSE)
                onVideoResume()
            // 其他状态
            else
                startPlayLogic()
        }

        // Both true arguments are the actionBar and statusBar flags of startWindowFullscreen,
        // which this class overrides to keep local mode.
        btnFullscreen?.setOnDebouncedClickListener {
            if (!mIfCurrentIsFullscreen)
                startWindowFullscreen(context, true, true)
            else
                GSYVideoManager.backFromWindowFull(context)
        }

        // On 4G devices the small download button is hidden at init, but it still gets a handler,
        // and onDownloadSmallClick checks the device again before downloading.
        if (GlobalData.is4GDevice()) btnDownloadSmall?.visibility = View.GONE
        btnDownloadSmall?.setOnDebouncedClickListener { onDownloadSmallClick(context, it) }
        btnScreenshotSmall?.setOnDebouncedClickListener { screenshot() }
        // Both speed controls make the same call with both text views.
        btnChangeSpeed?.setOnDebouncedClickListener {
            selectVideoSpeed(tvVideoSpeed, tvVideoSpeedSmall)
        }
        tvVideoSpeedSmall?.setOnDebouncedClickListener {
            selectVideoSpeed(tvVideoSpeed, tvVideoSpeedSmall)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.play_list_control_video
    }

    /**
     * If context is null, the message passed to ToastUtil is null as well.
     */
    private fun onDownloadSmallClick(context: Context?, view: View?) {
        // 4G设备不让下载
        if (GlobalData.is4GDevice()) {
            ToastUtil.showMessage(context?.getString(R.string.no_download_permission))
            return
        }
        download()
    }

    // 设置为播放本地视频模式
    fun setLocal() {
        isLocal = true
        btnDownload?.visibility = View.GONE
        btnDownloadSmall?.visibility = View.GONE
        btnScreenshotSmall?.visibility = View.GONE
        btnScreenshot?.visibility = View.GONE
    }

    /**
     * The super call returns the player shown in fullscreen, typed only as GSYBaseVideoPlayer, so
     * it is type-checked before local mode is applied to it. For example, after setLocal on this
     * player, tapping fullscreen gives a fullscreen player that also hides download and
     * screenshot.
     */
    override fun startWindowFullscreen(
        context: Context?, actionBar: Boolean, statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val player = super.startWindowFullscreen(context, actionBar, statusBar)
        if (isLocal && player is PlayListControlVideo) player.setLocal()
        return player
    }

    override fun setIfCurrentIsFullscreen(ifCurrentIsFullscreen: Boolean) {
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen)
        // Fullscreen shows the exit icon, matching getShrinkImageRes; otherwise the enlarge icon,
        // matching getEnlargeImageRes.
        if (ifCurrentIsFullscreen) {
            btnFullscreen?.setImageResource(R.drawable.ic_video_exit_fullscreen)
        } else {
            btnFullscreen?.setImageResource(R.drawable.ic_video_fullscreen)
        }
    }

    /**
     * Same result as changeUiToPlayingClear: all panels hidden, with the thin bottom progress bar
     * left as the only indicator.
     */
    override fun hideAllWidget() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.VISIBLE
    }

    override fun changeUiToPlayingShow() {
        mBottomContainer?.visibility = View.VISIBLE
        // In fullscreen the right and top bars are used; in the small window only the compact
        // right bar is used.
        if (mIfCurrentIsFullscreen) {
            layoutRight?.visibility = View.VISIBLE
            layoutTop?.visibility = View.VISIBLE
        } else {
            layoutRightSmall?.visibility = View.VISIBLE
        }
        mBottomProgressBar?.visibility = View.INVISIBLE
        // 播放中，控制按钮为‘暂停’状态
        btnPlay?.setImageResource(R.drawable.ic_video_pause_bottom)
    }

    override fun changeUiToPlayingClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.VISIBLE
    }

    override fun changeUiToPauseShow() {
        mBottomContainer?.visibility = View.VISIBLE
        if (mIfCurrentIsFullscreen) {
            layoutRight?.visibility = View.VISIBLE
            layoutTop?.visibility = View.VISIBLE
        } else {
            layoutRightSmall?.visibility = View.VISIBLE
        }
        mBottomProgressBar?.visibility = View.INVISIBLE
        // 暂停中，控制按钮为‘播放’状态
        btnPlay?.setImageResource(R.drawable.ic_video_play_bottom)
    }

    override fun changeUiToPauseClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.VISIBLE
    }

    override fun changeUiToCompleteShow() {
        mBottomContainer?.visibility = View.VISIBLE
        if (mIfCurrentIsFullscreen) {
            layoutRight?.visibility = View.VISIBLE
            layoutTop?.visibility = View.VISIBLE
        } else {
            layoutRightSmall?.visibility = View.VISIBLE
        }
        mBottomProgressBar?.visibility = View.INVISIBLE
        // 播放结束，控制按钮为‘播放’状态
        btnPlay?.setImageResource(R.drawable.ic_video_play_bottom)
    }

    override fun changeUiToCompleteClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Unlike the playing, pause, complete and buffering clear states, this hides the bottom
     * progress bar too, so nothing of the controls stays visible.
     */
    override fun changeUiToNormal() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    override fun changeUiToClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    override fun changeUiToError() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    /**
     * btnPlay is left alone here, so during buffering it keeps whichever icon the last show state
     * set.
     */
    override fun changeUiToPlayingBufferingShow() {
        mBottomContainer?.visibility = View.VISIBLE
        if (mIfCurrentIsFullscreen) {
            layoutRight?.visibility = View.VISIBLE
            layoutTop?.visibility = View.VISIBLE
        } else {
            layoutRightSmall?.visibility = View.VISIBLE
        }
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    override fun changeUiToPlayingBufferingClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.VISIBLE
    }

    override fun changeUiToPreparingShow() {
        mBottomContainer?.visibility = View.VISIBLE
        if (mIfCurrentIsFullscreen) {
            layoutRight?.visibility = View.VISIBLE
            layoutTop?.visibility = View.VISIBLE
        } else {
            layoutRightSmall?.visibility = View.VISIBLE
        }
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    /**
     * Unlike the playing clear state, the bottom progress bar stays hidden while preparing.
     */
    override fun changeUiToPrepareingClear() {
        mBottomContainer?.visibility = View.INVISIBLE
        layoutRight?.visibility = View.GONE
        layoutRightSmall?.visibility = View.GONE
        layoutTop?.visibility = View.GONE
        mBottomProgressBar?.visibility = View.INVISIBLE
    }

    /**
     * Hands the base class this layout's own fullscreen button instead of any default one.
     */
    override fun getFullscreenButton(): ImageView? {
        return btnFullscreen
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.ic_video_fullscreen
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.ic_video_exit_fullscreen
    }

}
