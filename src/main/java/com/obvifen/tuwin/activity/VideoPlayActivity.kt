/*
 * Plays a local video file whose path and timestamp arrive as intent extras, titling the toolbar
 * with the timestamp and listing the file's name, path and size under the player. launchActivity
 * writes the "path" and "time" extras that onCreate reads back. OrientationUtils starts disabled
 * and is driven only by the player's fullscreen callbacks and by onBackPressed, which leaves
 * fullscreen before it closes the screen. When GlobalData.is4GDevice() is true, playback is muted
 * once it reaches the playing state and no share button is added; otherwise sharing goes through a
 * FileProvider URI.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.core.content.FileProvider
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityPlayVideoBinding
import com.obvifen.tuwin.widget.video.VideoUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class VideoPlayActivity : BaseActivity() {
    private lateinit var binding: ActivityPlayVideoBinding
    private var orientationUtils: OrientationUtils? = null

    companion object {
        fun launchActivity(activity: BaseActivity, path: String?, time: Long?) {
            val intent = Intent(activity, VideoPlayActivity::class.java)
            intent.putExtra("path", path)
            // If time is null, getLongExtra in onCreate falls back to 0, so the title shows the
            // Unix epoch in the device's time zone.
            intent.putExtra("time", time)
            activity.launchByRightToLeftAnim(intent)
        }
    }

    override fun getContentRoot(): View {
            binding = ActivityPlayVideoBinding.inflate(layoutInflater)
            return binding.root
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra("path")
        val time = intent.getLongExtra("time", 0)

        binding.toolBar.title = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(time))
        binding.toolBar.setLeftImg(R.drawable.icon_back_white)
        // Going through onBackPressed means a tap here also leaves fullscreen first, just like the
        // system back key.
        binding.toolBar.setLeftClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        //外部辅助的旋转，帮助全屏
        orientationUtils = OrientationUtils(this, binding.videoView)
        //初始化不打开外部的旋转
        orientationUtils!!.isEnable = false
        // With the helper disabled and not following system rotation, the screen turns only when
        // the fullscreen callbacks below call it.
        orientationUtils?.setRotateWithSystem(false)

        binding.videoView.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onQuitFullscreen(url: String?, vararg objects: Any) {
                super.onQuitFullscreen(url, *objects)
                //列表返回的样式判断
                orientationUtils?.backToProtVideo()
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any) {
                super.onEnterFullscreen(url, *objects)
                orientationUtils?.let {
                    //此处是变全屏
                    it.resolveByClick()
                }
            }
        })

        // These calls must come before startPlayLogic, because they set up the source and the
        // layout state it plays from.
        binding.videoView.setLocal()
        //防止错位设置
        VideoUtil.initNormal()
        binding.videoView.setUpLazy(path, false, null, null, null)
        binding.videoView.startPlayLogic()
        binding.videoView.visibility = View.VISIBLE
        // The mute flag is set on the shared GSYVideoManager instance, not on this view, and only
        // after a state change reaches playing.
        binding.videoView.setGSYStateUiListener { state ->
            if (state == GSYVideoView.CURRENT_STATE_PLAYING && GlobalData.is4GDevice()) {
                //4G设备播放视频默认需要静音
                GSYVideoManager.instance().isNeedMute = true
            }
        }

        //文件信息
        val file = File(path!!)
        if (!GlobalData.is4GDevice()) {
            binding.toolBar.setRightItemImg(R.drawable.ic_share_white)
            binding.toolBar.setRightItemClickListener {
                shareVideo(file)
            }
        }
        // The format string gets three label and value pairs in order: name, absolute path, and
        // the byte length turned into a readable size by Formatter.
        binding.tvPath.text = getString(
            R.string.file_info_format,
            getString(R.string.file_name_label), file.name,
            getString(R.string.file_path_label), file.absolutePath,
            getString(R.string.file_size_label), Formatter.formatFileSize(this, file.length())
        )
    }

    private fun shareVideo(file: File) {
        // The authority must match the provider declared for "<package>.fileProvider", and the
        // file must sit under its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.type = getString(R.string.video_type)
        //临时赋予读的权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.tuwin_video_share)))
    }

    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        // backFromWindowFull returns true when it just closed a fullscreen window, so the activity
        // stays open on that press.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources once the activity is gone.
        binding.videoView.release()
    }
}
