/*
 * Runs the firmware upgrade screen for the connected device. On creation it compares the version
 * passed in the intent with a locally stored package, using UpgradeHelper, and shows either an
 * up-to-date state or a new-version state. Confirming the upgrade first stops device recording. It
 * then asks the server for an offset and unit size for the package file and hands these to
 * UpgradeDevice, which uploads on an IO thread. UpgradeDevice reports back through a listener
 * whose callbacks switch the screen to installing, a success dialog, or the failed/retry state.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.lzy.okgo.OkGo
import com.soldaro.alert.Alert
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityUpgradeBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.bean.UpgradeBean
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.LocalUpgradeBean
import com.obvifen.tuwin.utils.ServersSocketImp
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.UpgradeDevice
import com.obvifen.tuwin.utils.UpgradeHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class UpgradeActivity : ToolBarActivity() {
    lateinit var binding: ActivityUpgradeBinding
    lateinit var currentVersion: String
    /**
     * Created in onCreate after the click listener is set, which is harmless because the listener
     * can only fire after onCreate has returned.
     */
    private var upgradeDevice: UpgradeDevice? = null
    private var downloadBean: UpgradeBean? = null
    override fun getContentRoot(): View {
        binding = ActivityUpgradeBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * Set only when UpgradeHelper finds a local package; while null, pressing the upgrade button
     * goes straight to the failed state.
     */
    private var currentBean : LocalUpgradeBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBar(getString(R.string.title_firmware_upgrade))
        // A missing extra becomes an empty string, which is used both for the update check and for
        // the "current version" text.
        currentVersion = intent.getStringExtra("version") ?: ""
        binding.tvTitle.text = getString(R.string.checking_update)
        // The same listener serves the retry button, because showDownloadFailed only relabels this
        // button and makes it visible again.
        binding.btnUpgrade.setOnDebouncedClickListener {
            val msg = getString(R.string.upgrade_firmware_warning)
            Alert(this).builder().setTitle(getString(R.string.tips)).setMsg(msg)
                .setPositiveButton(getString(R.string.upgrade_button)) {
                    //升级前停止设备混音录制
                    val file = currentBean?.file
                    // The package path comes from the local bean, so no download happens here; an
                    // absent path is shown as a download failure.
                    if(file != null){
                        // Recording has to stop before the package is sent; if stopping fails,
                        // only a toast appears and the screen keeps its current state.
                        TuwinApplication.instance.handleRecord(false) { success->
                            if(success){
                                showDownloading()
                                checkUpgradePktInfo(File(file))
                            }else{
                                ToastUtil.showMessage(getString(R.string.pause_recording_failed))
                            }
                        }
                    }else{
                        showDownloadFailed()
                    }
                }.show()
        }
        upgradeDevice = UpgradeDevice()
        upgradeDevice?.setHandler(Handler(Looper.getMainLooper()))
        upgradeDevice?.setUploadListener(object : UpgradeDevice.UploadListener{
            // The total and packet counts are ignored, so every progress callback just re-applies
            // the installing layout.
            override fun onUploading(total: Int, pktnums: Int) {
                runOnUiThread {
                    showInstalling()
                }
            }

            override fun onUploadSuccess() {
                runOnUiThread {
                    Alert(this@UpgradeActivity).builder().setTitle(getString(R.string.upgrade_success_restart)).setPositiveButton(getString(R.string.i_know)) {
                        //安装完固件后关闭设备连接
                        preferenceHelper.clearConnected(GlobalData.currentSSID)
                        ActivityStack.getInstance().popAllActivityExceptOne(HomeActivity::class.java)
                    }.show()
                }
            }

            override fun onUploadFailed() {
                runOnUiThread {
                    ToastUtil.showMessage(getString(R.string.install_failed))
                    showDownloadFailed()
                }
            }
        })
        // The board version stored in preferences is passed along with the intent version to
        // decide whether a local package applies.
        val boardVersion = TuwinApplication.instance.preferenceHelper.get("boardversion")
        val localBean = UpgradeHelper.checkHasUpdate(currentVersion, boardVersion)
        if(localBean != null){
            currentBean = localBean
            showNewUpdate(localBean.newVersion,localBean.updateLog)
        }else{
            showNoUpdate()
        }
    }

    private fun showNoUpdate() {
        binding.tvTitle.text = getString(R.string.current_latest_version)
        binding.tvSubTitle.visibility = View.VISIBLE
        binding.tvSubTitle.text = getString(R.string.current_version_format,currentVersion)

    }

    /**
     * The version text falls back to an empty string when it is null, while a null log simply
     * leaves the content view empty.
     */
    private fun showNewUpdate(newVersion: String?, versionLog: String?) {
        binding.ivUpgrade.visibility = View.VISIBLE
        binding.llUpgrading.visibility = View.GONE
        binding.llProgress.visibility = View.GONE
        binding.tvTitle.text = getString(R.string.latest_version_format,newVersion ?: "")
        binding.tvSubTitle.visibility = View.VISIBLE
        binding.tvSubTitle.text = getString(R.string.current_version_format,currentVersion)
        binding.llUpgradeContent.visibility = View.VISIBLE
        binding.tvUpgradeContent.text = versionLog
        binding.btnUpgrade.visibility = View.VISIBLE
    }

    fun showDownloading() {
        binding.ivUpgrade.visibility = View.INVISIBLE
        binding.llUpgrading.visibility = View.VISIBLE
        binding.llProgress.visibility = View.VISIBLE
        binding.pbDownload.visibility = View.GONE
        // The progress text is reset to "0" each time this state is shown, and nothing in this
        // class updates it afterwards.
        binding.tvProgress.text = "0"
        binding.tvUpgradingTitle.text = getString(R.string.downloading_upgrade)
        binding.tvUpgradingSubTitle.visibility = View.INVISIBLE
        binding.btnUpgrade.visibility = View.GONE
    }
    private fun showDownloadFailed() {
        binding.ivUpgrade.visibility = View.INVISIBLE
        binding.llUpgrading.visibility = View.VISIBLE
        binding.llProgress.visibility = View.VISIBLE
        binding.pbDownload.visibility = View.GONE
        binding.tvProgress.text = "0"
        binding.tvUpgradingTitle.text = getString(R.string.download_failed)
        binding.tvUpgradingSubTitle.visibility = View.INVISIBLE
        binding.btnUpgrade.visibility = View.VISIBLE
        binding.btnUpgrade.text = getString(R.string.retry)
    }
    /**
     * Progress numbers are hidden and the indeterminate bar is shown, since the upload callbacks
     * carry no percentage that is displayed.
     */
    private fun showInstalling() {
        binding.ivUpgrade.visibility = View.INVISIBLE
        binding.llUpgrading.visibility = View.VISIBLE
        binding.llProgress.visibility = View.INVISIBLE
        binding.pbDownload.visibility = View.VISIBLE
        binding.tvUpgradingTitle.text = getString(R.string.installing)
        binding.tvUpgradingSubTitle.visibility = View.VISIBLE
        binding.tvUpgradingSubTitle.text = getString(R.string.install_instruction)
        binding.llUpgradeContent.visibility = View.VISIBLE
        binding.btnUpgrade.visibility = View.GONE
    }

    fun checkUpgradePktInfo(file: File?) {
        // The request sends the device model from the global attributes, the target version and
        // the file length as a string, and the server replies with where and how to upload.
        NetworkUtil.bind(api.checkUpgradePktInfo(
            GlobalData.deviceAttr?.get("model"),
            currentBean?.newVersion,
            file?.length().toString()
        ),
            object : NetworkListener() {
                override fun onSuccess(data: HashMap<String, String>?) {
                    val offset = data?.get("offset")
                    val unitsize = data?.get("unitsize")
                    // Offset and unitsize are passed on as raw strings, possibly null, for
                    // UpgradeDevice to interpret.
                    uploadFile(file, offset,unitsize)
                }

                override fun onError(msg: String?) {
                    ToastUtil.showMessage(getString(R.string.install_file_verification_error,msg?:""))
                    showDownloadFailed()
                }

            })
    }

    private fun uploadFile(file: File?, offset: String?, unitsize: String?) {
        // The empty item only triggers the chain, so that upload runs on the IO thread; when it
        // returns, the socket helper is torn down on the main thread.
        Observable.just("")
            .subscribeOn(Schedulers.io())
            .map{ upgradeDevice?.upload(file, offset,unitsize) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ServersSocketImp.onDestroy() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any OkGo requests tagged "upgrade" are cancelled when the screen closes; the Rx upload
        // chain is not disposed here.
        OkGo.getInstance().cancelTag("upgrade")
    }
}
