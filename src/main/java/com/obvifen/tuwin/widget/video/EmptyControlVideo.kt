/*
 * A video player view, built on the GSY standard player, that uses its own layout and runs in one
 * of two modes chosen once during init. In stream mode, the screenshot button sends a trigger
 * command to the server. The record button toggles recording through the application, and the
 * recording icon is first set from the server's work state. In file mode, download and local
 * screenshot are wired up and recording is hidden. Touch seeking, volume, brightness and double
 * tap are switched off, the top bar shows only in fullscreen, and callers drive the cover and
 * spinner through the show/hide pairs.
 */
package com.obvifen.tuwin.widget.video

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.hjq.permissions.OnPermissionCallback
import com.soldaro.alert.Alert
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.CommonUtil
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.ToastUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class EmptyControlVideo : StandardGSYVideoPlayer {

    // init() runs inside the base constructor, before initializers: an inverted flag whose JVM
    // default is right there, so live players take the stream branch and PlayListControlVideo,
    // which sets isStream = false before super.init, does not.
    private var notStream = false
    /**
     * Writing isStream after init has run does not rewire or re-hide any button, because the mode
     * branch in init runs only once.
     */
    var isStream
        get() = !notStream
        set(value) { notStream = !value }

    var layoutTop: LinearLayout? = null

    var progressBar: ProgressBar? = null

    var ivCover: ImageView? = null

    var layoutRight: LinearLayout? = null

    var btnDownload: View? = null

    var btnChangeSpeed: View? = null

    var tvVideoSpeed: TextView? = null

    var btnScreenshot: View? = null

    var btnVideoRecord: View? = null

    var ivRecordState: ImageView? = null

    var tvRecordState: TextView? = null

    var btnChangeVoice: View? = null

    var icVoiceState: ImageView? = null

    var tvVoiceState: TextView? = null

    var layoutRightSmall: LinearLayout? = null

    var btnDownloadSmall: View? = null

    var tvVideoSpeedSmall: TextView? = null

    var btnScreenshotSmall: View? = null

    /**
     * Only showLoading and hideLoading keep this in step with progressBar visibility, so assigning
     * it directly leaves the bar as it was.
     */
    var loading = false    //标识是否正在加载（加载进度条显示中）

    /**
     * Called only on the path where permission is already held; a grant from the dialog adds the
     * task without invoking it.
     */
    var downloadTriggerListener: (() -> Unit)? = null

    /**
     * Set from the server's "running" flag and afterwards flipped only when handleRecord reports
     * success, so it tracks the last confirmed state.
     */
    var isRecording = false


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)


    override fun getLayoutId(): Int {
        return com.obvifen.tuwin.R.layout.empty_control_video
    }

    /**
     * Views are looked up in the layout from getLayoutId after super.init; a missing id leaves its
     * field null, and every later use goes through ?. calls.
     */
    override fun init(context: Context?) {
        super.init(context)

        layoutTop = findViewById(com.obvifen.tuwin.R.id.layout_gsy_top)
        progressBar = findViewById(com.obvifen.tuwin.R.id.gsy_progress_bar)
        ivCover = findViewById(com.obvifen.tuwin.R.id.iv_gsy_cover)
        layoutRight = findViewById(com.obvifen.tuwin.R.id.layout_gsy_right)
        btnDownload = findViewById(com.obvifen.tuwin.R.id.btn_gsy_download)
        btnChangeSpeed = findViewById(com.obvifen.tuwin.R.id.btn_gsy_change_speed)
        tvVideoSpeed = findViewById(com.obvifen.tuwin.R.id.tv_gsy_change_speed)
        btnScreenshot = findViewById(com.obvifen.tuwin.R.id.btn_gsy_screenshot)
        btnVideoRecord = findViewById(com.obvifen.tuwin.R.id.btn_gsy_record_video)
        ivRecordState = findViewById(com.obvifen.tuwin.R.id.iv_gsy_record_state)
        tvRecordState = findViewById(com.obvifen.tuwin.R.id.tv_gsy_record_state)
        btnChangeVoice = findViewById(com.obvifen.tuwin.R.id.btn_gsy_change_voice)
        icVoiceState = findViewById(com.obvifen.tuwin.R.id.iv_gsy_voice_state)
        tvVoiceState = findViewById(com.obvifen.tuwin.R.id.tv_gsy_voice_state)
        layoutRightSmall = findViewById(com.obvifen.tuwin.R.id.layout_gsy_right_small)
        btnDownloadSmall = findViewById(com.obvifen.tuwin.R.id.btn_gsy_download_small)
        tvVideoSpeedSmall = findViewById(com.obvifen.tuwin.R.id.tv_gsy_change_speed_small)
        btnScreenshotSmall = findViewById(com.obvifen.tuwin.R.id.btn_gsy_screenshot_small)

        // The label uses the integer part of the current speed, so a speed of 1.0f shows as x1.
        tvVideoSpeed?.text = "x${speed.toInt()}"

        if (isStream) {
            btnDownload?.visibility = View.GONE
            btnChangeSpeed?.visibility = View.GONE
            btnScreenshot?.setOnDebouncedClickListener {
                takePhoto()
            }

            btnVideoRecord?.setOnDebouncedClickListener {
                // The requested state is the opposite of the current one; isRecording and the icon
                // change only when the callback reports true, so a failed request leaves them as
                // they were.
                TuwinApplication.getInstance().handleRecord(!isRecording) { result ->
                    if (result) {
                        isRecording = !isRecording
                        ivRecordState?.setImageResource(if (isRecording) R.drawable.ic_video_record_red else R.drawable.ic_video_record)
                        ToastUtil.showMessage("操作成功")
                    } else {
                        ToastUtil.showMessage("操作失败")
                    }
                }
            }

            // Only stream mode asks the server for its work state, so in file mode the record
            // state is never fetched.
            getWorkState()
        } else {
            btnVideoRecord?.visibility = View.GONE
            //4G设备不显示下载按钮
            if(GlobalData.is4GDevice()) {
                btnDownload?.visibility = View.GONE
            }

            btnDownload?.setOnDebouncedClickListener {
                //点击下载
                download()
            }

            btnScreenshot?.setOnDebouncedClickListener {
                //截屏
                screenshot()
            }
        }
    }

    /**
     * The three flags are cleared after super has set them for this move, so the base player's
     * seek, volume and brightness handling is skipped.
     */
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;
        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;
        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        return super.startWindowFullscreen(context, actionBar, statusBar)
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)
        // Both casts throw if either player is not an EmptyControlVideo, so any fullscreen copy
        // must be this class or a subclass.
        val source: EmptyControlVideo = from as EmptyControlVideo
        val target: EmptyControlVideo = to as EmptyControlVideo
        target.mShowFullAnimation = source.mShowFullAnimation //是否开启全屏动画效果
    }

    /**
     * The top bar follows the fullscreen state on every switch, in both directions.
     */
    override fun setIfCurrentIsFullscreen(ifCurrentIsFullscreen: Boolean) {
        super.setIfCurrentIsFullscreen(ifCurrentIsFullscreen)
        if (ifCurrentIsFullscreen) {    //全屏
            layoutTop?.visibility = View.VISIBLE
        } else {     //非全屏
            layoutTop?.visibility = View.GONE
        }
    }

    fun showCover() {
        ivCover?.visibility = View.VISIBLE
    }

    fun hideCover() {
        ivCover?.visibility = View.GONE
    }

    fun showLoading() {
        loading = true
        progressBar?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading = false
        progressBar?.visibility = View.GONE
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
    }

    private fun getWorkState() {
        NetworkUtil.bind(TuwinApplication.getInstance().serverApi.workState(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String?>?) {
                // Missing data or a missing key gives false; only the exact string "true" counts
                // as recording. onError leaves both the flag and the icon unchanged.
                isRecording = data?.get("running") == "true"
                ivRecordState?.setImageResource(if (isRecording) R.drawable.ic_video_record_red else R.drawable.ic_video_record)
            }

            override fun onError(code: String?) {
            }
        })

    }

    /**
     * 下载
     */
    fun download() {
        // With permission held, the current mUrl is queued as a single-item list and the listener
        // is told. Otherwise, this view's context must be an Activity, or the cast throws.
        if (DownloadUtil.hasPermission()) {
            ToastUtil.showMessage("已经加入下载列表")

            DownloadUtil.addTasks(listOf(mUrl))
            downloadTriggerListener?.invoke()
        } else {
            DownloadUtil.showAskPermissionDialog(this.context as Activity, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // The granted path queues the same URL but shows no toast and does not call
                    // downloadTriggerListener.
                    DownloadUtil.addTasks(listOf(mUrl))
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtil.showMessage("未授予存储权限")
                }
            })
        }
    }

    /**
     * 截屏
     */
    fun screenshot() {
        // A null bitmap fails at once. Otherwise, saving runs on the IO scheduler and the result
        // toast is posted on the main thread, and any error thrown by saveBitmap shows the failure
        // toast.
        taskShotPic { bitmap ->
            bitmap?.let {
                Observable.just(bitmap)
                        .subscribeOn(Schedulers.io())
                        .map<Unit> { CommonUtil.saveBitmap(bitmap) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            ToastUtil.showMessage("截屏成功")
                        }, {
                            ToastUtil.showMessage("截屏失败")
                        })
            } ?: ToastUtil.showMessage("截屏失败")
        }
    }

    /**
     * 选择回放倍速
     */
    fun selectVideoSpeed(tvVideoSpeed: TextView?, tvVideoSpeedSmall: TextView?) {
        // Item positions map to speeds in setSpeed below: 0 is 0.5f, 1 is 1f and 2 is 2f.
        val items = arrayOf("x0.5", "x1", "x2")
        Alert(context).builder(Alert.Type.BOTTOM)
                .setTitle("请选择回放倍速")
                .addItem(items)
                .setItemSelected(items.indexOf(tvVideoSpeed?.text))
                .setOnItemClickListener { _, position ->
                    val item = items[position]
                    // Both labels are updated so the full-size and small layouts show the same
                    // speed.
                    tvVideoSpeed?.text = item
                    tvVideoSpeedSmall?.text = item
                    // Any position other than 0 or 2 falls through to normal speed; for example,
                    // picking "x2" at position 2 gives 2f.
                    setSpeed(when (position) {
                        0 -> 0.5f
                        2 -> 2f
                        else -> 1f
                    }, false, true)
                }
                .show()
    }

    /**
     * 拍照
     */
    private fun takePhoto() {
        // The photo is taken by the server after the "trigger" work-mode command; no local frame
        // is captured, unlike screenshot.
        NetworkUtil.bind(TuwinApplication.getInstance().serverApi.workModeCMD("trigger"), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String?>?) {
                ToastUtil.showMessage("拍照成功")
            }

            override fun onError(code: String?) {
                ToastUtil.showMessage("拍照失败")
            }
        })
    }

    /**
     * Overriding without calling super removes the base double-tap handling completely.
     */
    override fun touchDoubleUp(e: MotionEvent) {
        //空方法，双击不生效
    }

    /**
     * super handles the click first. The back button here only leaves fullscreen and does nothing
     * when the player is not fullscreen.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (v?.id == com.obvifen.tuwin.R.id.back) {
            if (mIfCurrentIsFullscreen) {   //退出全屏
                onBackFullscreen()
            }
        }
    }

}
