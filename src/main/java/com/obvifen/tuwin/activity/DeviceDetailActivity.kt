/*
 * Shows a camera's live video with controls around it: fullscreen, switching between the front and
 * back stream, taking a photo, opening storage and a firmware update prompt. onCreate wires the
 * buttons and starts three separate requests: the camera count, the media mode and the update
 * check. onResume rebuilds the player through playStream each time, and onPause and onDestroy
 * pause and release it. The stream type lives in preferenceHelper and changes only after the
 * camera accepts a switch. getSettings fills mediaMode, and a successful photo reads it later.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldaro.alert.Alert
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityDeviceDetailBinding
import com.obvifen.tuwin.dialog.FirmwareUpdateBottomSheet
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.PlayUtil
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.UpgradeHelper
import com.obvifen.tuwin.utils.logging.Timber
import com.obvifen.tuwin.widget.video.VideoUtil
import java.util.HashMap

class DeviceDetailActivity : BaseActivity() {

    /**
     * Assigned in getContentRoot. Every later use assumes that method has already run, or the
     * lateinit access throws.
     */
    private lateinit var binding: ActivityDeviceDetailBinding

    /**
     * The first onResume after creation skips handleRecord, and every later resume calls it.
     */
    var firstResume = true

    override fun getContentRoot(): View {
        binding = ActivityDeviceDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolBar.setRightImg(R.drawable.ic_more)
        binding.toolBar.setRightClickListener {
            launchByRightToLeftAnim(MoreSettingsActivity::class.java)
        }

        binding.clStorage.setOnDebouncedClickListener {
            Timber.e("点击存储管理")
            goStorage()
        }

        binding.btnLowQuality.setOnDebouncedClickListener {
            Alert(this)
                .builder()
                .setTitle(getString(R.string.what_is_power_saving_preview))
                .setMsg(getString(R.string.power_saving_preview_explanation))
                .setPositiveButton(getString(R.string.i_know))
                {}
                .show()
        }

        // Sets up the orientation helper and the fullscreen callbacks that the fullscreen button
        // below relies on. Playback itself starts in onResume, not here.
        initVideo()
        binding.batteryView.ssid = GlobalData.currentSSID
        binding.btnFullscreen.setOnDebouncedClickListener {
            Timber.e("点击全屏")
            binding.videoView.startWindowFullscreen(this, true, true)
        }


        // The icon comes from the stored type at creation. After that, only a successful switch
        // changes it.
        binding.btnSteamType.setImageResource(
            if (preferenceHelper.isFront())
                R.drawable.ic_steam_front
            else
                R.drawable.ic_steam_back
        )

        binding.btnSteamType.setOnDebouncedClickListener {
            Timber.e("点击切换摄像头类型")
            // Toggles from the stored preference, not from the icon, so both must be kept in step
            // by switchStreamType.
            switchStreamType(!preferenceHelper.isFront())
        }

        binding.btnScreenshot.setOnDebouncedClickListener {
            takePhoto()
        }

        binding.btnTip.setOnDebouncedClickListener {
            Timber.e("点击小贴士")
            WebViewActivity.launchActivity(this, "https://support.example/#/")
        }

        // These three requests are independent, so their replies can arrive in any order.
        checkAndShowFirmwareUpdate()
        getCamNum()
        getSettings()
    }

    private fun getCamNum() {
        NetworkUtil.bind(
            api.getCamNum(),
            object : NetworkListener() {
                override fun onSuccess(rsBean: HashMap<String, String>?) {
                    // Only the exact string "2" shows the switch button. A null reply, a missing
                    // key or any other count hides it, and on error the layout's default
                    // visibility stays.
                    binding.btnSteamType.visibility = if (rsBean?.get("camnum") == "2") View.VISIBLE else View.GONE
                }

                override fun onError(code: String?) {
                }
            }
        )
    }

    /**
     * Storage opens only when handleRecord's callback reports success. Otherwise a failure toast
     * is shown.
     */
    private fun goStorage() {
        TuwinApplication.instance.handleRecord(
            loading = false,
            loadingMsg = getString(R.string.loading_ellipsis_msg),
            shouldShowToast = true,
            expectedCamStatus = true
        ) { success ->
            if (success) {
                // Tells the storage screen whether two cameras were reported, read from the switch
                // button's visibility. Before getCamNum replies, this is the layout's default.
                StorageTabActivity.launchActivity(this, binding.btnSteamType.visibility == View.VISIBLE)
            } else {
                ToastUtil.showMessage(getString(R.string.loading_failed))
            }
        }
    }


    private fun takePhoto() {
        NetworkUtil.bind(
            getString(R.string.taking_photo),
            api.workModeCMD("trigger"),
            object : NetworkListener() {
                override fun onLoading(msg: String?) {
                    super.onLoading(msg)
                    showProgressDialog(msg)
                }

                override fun onSuccess(rsBean: HashMap<String, String>?) {
                    hideProgressDialog()
                    // A null mediaMode makes the check null != false, which is true. So "1080P30",
                    // or no setting at all, picks the current mode tip, and only a known value
                    // such as "2K" picks the 2K tip.
                    val modeTips =
                        if (mediaMode?.contains("1080P") != false)
                            getString(R.string.photo_resolution_current_mode)
                        else
                            getString(R.string.photo_resolution_2k_mode)
                    ToastUtil.showMessage(getString(R.string.photo_success) + modeTips)
                }

                override fun onError(code: String?) {
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.photo_failed))
                }
            }
        )
    }

    /**
     * Stays null until getSettings succeeds, and stays null if that request fails.
     */
    private var mediaMode: String? = null
    private fun getSettings() {
        NetworkUtil.bind(
            api.getCamParam("MEDIAMODE"),
            object : NetworkListener() {
                override fun onSuccess(rsBean: HashMap<String, String>?) {
                    mediaMode = rsBean?.get("value")
                }
                override fun onError(code: String?) {}
            }
        )
    }

    /**
     * Both callbacks call playStream, so the player paused below is always rebuilt, whatever the
     * camera answers.
     */
    private fun switchStreamType(isFront: Boolean) {
        binding.videoView.showLoading()
        // The stream is paused while the camera switches and is rebuilt by playStream, on error
        // with the type unchanged.
        binding.videoView.onVideoPause()

        NetworkUtil.bind(
            api.switchStreamType(isFront),
            object : NetworkListener() {
                override fun onSuccess(rsBean: HashMap<String, String>?) {
                    // Saved only on success, so the next toggle flips from the type the camera
                    // confirmed.
                    preferenceHelper.setStreamType(isFront)
                    binding.btnSteamType.setImageResource(if (isFront) R.drawable.ic_steam_front else R.drawable.ic_steam_back)
                    playStream()
                }

                override fun onError(code: String?) {
                    ToastUtil.showMessage(getString(R.string.operation_failed))
                    playStream()
                }
            }
        )
    }

    private var orientationUtils: OrientationUtils? = null
    /**
     * Disabling the helper and system rotation means turning the device never reorients the
     * screen. Only the fullscreen callbacks rotate, through resolveByClick on entry and
     * backToProtVideo on exit.
     */
    private fun initVideo() {
        orientationUtils = OrientationUtils(this, binding.videoView)
        orientationUtils?.isEnable = false
        orientationUtils?.setRotateWithSystem(false)

        binding.videoView.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                orientationUtils?.backToProtVideo()
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                super.onEnterFullscreen(url, *objects)
                orientationUtils?.resolveByClick()
            }
        })

    }

    private fun playStream() {
        // Releasing first means a rebuild from onResume or a stream switch never leaves the
        // earlier player running.
        binding.videoView.release()

        VideoUtil.initLive()

        // Caching, touch gestures, auto rotation, fullscreen lock and the Wi-Fi prompt are all
        // turned off for this stream.
        val builder = GSYVideoOptionBuilder()
            .setUrl(PlayUtil.getPlayUrl())
            .setCacheWithPlay(false)
            .setVideoTitle(null)
            .setIsTouchWiget(false)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setSeekRatio(1f)
            .setNeedShowWifiTip(false)
            .setGSYStateUiListener {
                // Player state codes reported by the video view
                when (it) {
                    // The normal state hides only the spinner and leaves the cover up. Playing and
                    // unlisted states also hide the cover.
                    GSYVideoView.CURRENT_STATE_NORMAL -> {
                        binding.videoView.hideLoading()
                    }

                    GSYVideoView.CURRENT_STATE_PREPAREING,
                    GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> {
                        binding.videoView.showLoading()
                    }

                    GSYVideoView.CURRENT_STATE_PLAYING -> {
                        binding.videoView.hideCover()
                        binding.videoView.hideLoading()

                    }

                    else -> {
                        binding.videoView.hideCover()
                        binding.videoView.hideLoading()
                    }
                }

            }
        // The options take effect on the view only here. The state listener set above then drives
        // the spinner and cover for this player.
        builder.build(binding.videoView)

        // The cover and spinner show until the state listener reports a state other than preparing
        // or buffering.
        binding.videoView.showCover()
        binding.videoView.showLoading()
        binding.videoView.startPlayLogic()
    }


    override fun onResume() {
        super.onResume()

        val rename = preferenceHelper.getSSIDRemark(GlobalData.currentSSID)
        // Falls back to the fixed name when no remark is saved for the current SSID. A remark
        // "Garage" gives "Garage - " followed by that name.
        val res = if (rename == null) "Ride5" else "$rename - Ride5"
        binding.toolBar.setTitle(res)
        binding.toolBar.setLeftImg(R.drawable.icon_back_white)
        // Going through onBackPressed means a back tap in fullscreen leaves fullscreen before it
        // leaves the screen.
        binding.toolBar.setLeftClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // Runs on every resume, the first included, so the stream paused in onPause starts again.
        playStream()

        if (firstResume) {
            firstResume = false
        } else {
            // On later resumes, handleRecord runs with its loading flag on, no toast and no
            // callback, so the result is not checked here.
            TuwinApplication.instance.handleRecord(
                loading = true,
                shouldShowToast = false,
                expectedCamStatus = true,
            )
        }
    }

    override fun onPause() {
        // Pausing before super stops the stream as the activity leaves the foreground.
        binding.videoView.onVideoPause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Frees the player after the base teardown. playStream would release any earlier instance
        // anyway.
        binding.videoView.release()
    }

    override fun onBackPressed() {
        // Portrait is restored first. If backFromWindowFull returns true, only fullscreen is
        // closed and the activity stays open.
        orientationUtils?.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }


    private fun checkAndShowFirmwareUpdate() {
        // A missing attribute map or key becomes an empty string before checkHasUpdate. A null
        // result shows no prompt.
        val hwVersion = GlobalData.deviceAttr?.get("boardversion").orEmpty()
        val soVersion = GlobalData.deviceAttr?.get("softversion").orEmpty()
        val upgradeBean = UpgradeHelper.checkHasUpdate(soVersion, hwVersion)
        upgradeBean?.let {
            // The upgrade button passes the current software version under "version", not the new
            // one shown in the sheet.
            FirmwareUpdateBottomSheet.show(
                fragmentManager = supportFragmentManager,
                version = upgradeBean.newVersion,
                updateLog = upgradeBean.updateLog,
                onUpgradeClick = {
                    Timber.e("点击立即升级")
                    val intent = Intent(this, UpgradeActivity::class.java)
                    intent.putExtra("version", soVersion)
                    launchByRightToLeftAnim(intent)
                },
                onCloseClick = {
                    Timber.e("关闭固件更新弹窗")
                }
            )
        }

    }

}
