/*
 * Checks for new firmware against a list of version entries kept as JSON in ACache, and downloads
 * it after the user agrees. silenceDownload reads the list and queries the server for each entry
 * of the stored board version. When the entry has no file, or its file name differs from the last
 * segment of the server URL, it asks to download, fetches into filesDir/upgrade through OkGo, then
 * writes the updated entry back. A shared AtomicInteger counts entries down, and a sticky
 * SoftVersionUpdateCompleteEvent is posted when it reaches zero. Prompts show only on
 * HomeActivity; elsewhere one prompt is parked until tryShowPendingConfirm runs there.
 */
package com.obvifen.tuwin.utils

import android.app.ProgressDialog
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Progress
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.soldaro.alert.Alert
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.event.SoftVersionUpdateCompleteEvent
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus

/**
 * 固件下载与升级检查共用逻辑。
 */
object UpgradeHelper {

    /**
     * The single shared dialog, created lazily in showDownloadProgress and set back to null
     * whenever it is dismissed.
     */
    private var progressDialog: ProgressDialog? = null
    /** 用户点了「后台下载」后，本次下载不再弹出进度框 */
    private var downloadInBackground = false
    /**
     * All dialog work is posted here, so it runs on the main looper whichever thread the network
     * callbacks arrive on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** 当前界面不是首页而未展示的下载确认弹窗暂存于此，回到首页后再次弹出 */
    private var pendingVersion: String? = null
    /**
     * Only one prompt is parked at a time; its callbacks are kept so that entry's countdown can
     * still finish later.
     */
    private var pendingUpdateLog: String? = null
    private var pendingOnConfirm: (() -> Unit)? = null
    private var pendingOnCancel: (() -> Unit)? = null

    /**
     * 对本地版本列表中当前主板版本的各项检查新固件，本地未下载时经确认后下载。
     * 全部项处理完后发送 SoftVersionUpdateCompleteEvent。
     */
    fun silenceDownload() {
        val versionList = getVersionList()
        // Starts at the entry count; the event fires only when decrementAndGet hits exactly zero,
        // so each entry should reach onOneDone once.
        val pending = AtomicInteger(versionList.size)
        val boardversion = TuwinApplication.instance.preferenceHelper.get("boardversion")
        fun onOneDone() {
            if (pending.decrementAndGet() == 0) {
                EventBus.getDefault().postSticky(SoftVersionUpdateCompleteEvent())
            }
        }
        // With no entries nothing would count down, so the event is posted directly and the loop
        // below does nothing.
        if (versionList.isEmpty()) EventBus.getDefault().postSticky(SoftVersionUpdateCompleteEvent())
        versionList.forEach {
            // Entries for another board are finished without a network call. With three entries
            // and one matching board, the counter drops to 1 at once.
            if (it.boardversion != boardversion) {
                onOneDone()
                return@forEach
            }
            // Dots are stripped from the board version before the query, so "1.2.3" is sent as
            // "123".
            val remote = TuwinApplication.instance.serverApi.getCurrentVersion(it.version, boardversion?.replace(".", ""))
            remote?.subscribe(Consumer { resp ->
                if (resp.statusCode == 200 && resp.result) {
                    // A missing or empty file path always means a download; otherwise only a
                    // changed file name does.
                    val needDownload = it.file.isNullOrEmpty() || needDownloadLatest(it.file, resp.fw_url)
                    if (needDownload) {
                        showDownloadConfirm(resp.version, resp.update_log, {
                            // The entry is changed in place and the whole shared list is saved, so
                            // the stored JSON holds every entry's latest state from this run.
                            startDownload(resp.fw_url, { file ->
                                it.newVersion = resp.version
                                it.updateLog = resp.update_log
                                it.file = file.absolutePath
                                it.boardversion = boardversion
                                saveVersionList(versionList)
                                onOneDone()
                            }, { onOneDone() })
                        }, { onOneDone() })
                    } else {
                        onOneDone()
                    }
                } else {
                    onOneDone()
                }
            }, Consumer { onOneDone() })
        }
    }

    internal fun needDownloadLatest(fileName: String?, downloadUrl: String?): Boolean {
        val localName = fileName?.substringAfterLast("/")
        val serverName = downloadUrl?.substringAfterLast("/")
        return localName != serverName
    }

    fun getVersionList(): MutableList<LocalUpgradeBean> {
        val acache = ACache.get(TuwinApplication.instance)
        // A missing key falls back to an empty JSON array, so callers get an empty list rather
        // than null.
        val json = acache.getAsString("versionList") ?: "[]"
        return Gson().fromJson<MutableList<LocalUpgradeBean>>(json, object : TypeToken<List<LocalUpgradeBean>>() {}.type)
    }

    /** 保存固件本地列表 */
    internal fun saveVersionList(list: List<LocalUpgradeBean>) {
        ACache.get(TuwinApplication.instance).put("versionList", Gson().toJson(list))
    }

    fun addVersion(version: String, boardversion: String? = null) {
        val versionList = getVersionList()
        val current = boardversion ?: TuwinApplication.instance.preferenceHelper.get("boardversion")
        // An entry is unique by version plus board. The board defaults to the stored preference,
        // so it matches what silenceDownload compares against.
        if (versionList.any { it.version == version && it.boardversion == current }) {
            return
        }
        // The new entry has no file, so the next silenceDownload will offer to download it.
        versionList.add(LocalUpgradeBean(version, boardversion = current))
        saveVersionList(versionList)
    }

    internal fun startDownload(fileUrl: String, onSuccess: (File) -> Unit, onError: () -> Unit) {
        var cacheFile = File(TuwinApplication.instance.filesDir, "upgrade")
        cacheFile.mkdirs()
        // Reset so that each new download shows the progress dialog again, even after an earlier
        // one was sent to the background.
        downloadInBackground = false
        OkGo.get<File>(fileUrl).tag("upgrade").execute(object : FileCallback(cacheFile.absolutePath, null) {
            override fun onStart(request: Request<File, out Request<Any, Request<*, *>>>) {
                super.onStart(request)
                showDownloadProgress(0, true)
            }
            override fun downloadProgress(progress: Progress?) {
                super.downloadProgress(progress)
                // Fraction 0–1 becomes a percent, so 0.375 gives 37; a null progress counts as 0.
                val percent = ((progress?.fraction ?: 0f) * 100).toInt()
                showDownloadProgress(percent.coerceIn(0, 100), true)
            }
            override fun onSuccess(response: Response<File>?) {
                val file = response?.body()
                if (file != null) {
                    // The caller saves the file path before the dialog switches to its finished
                    // text.
                    onSuccess(file)
                    showDownloadProgress(100, false)
                } else {
                    onError()
                    showDownloadProgress(0, false, true)
                }
            }
            override fun onError(response: Response<File>?) {
                super.onError(response)
                onError()
                showDownloadProgress(0, false, true)
            }
        })
    }

    /**
     * 是否需要下载新固件提示（无当前界面时直接确认；当前界面为首页时直接弹出；否则暂存，回到首页后再弹出）。
     */
    internal fun showDownloadConfirm(version: String?, updateLog: String?, onConfirm: () -> Unit, onCancel: () -> Unit) {
        // With no current activity, no prompt can be shown and the download is confirmed directly.
        val current = ActivityStack.getInstance().currentActivity()
        if (current == null) {
            onConfirm()
            return
        }
        if (current is HomeActivity) {
            mainHandler.post {
                Alert(current).builder()
                    .setTitle("发现新固件：${version ?: ""}")
                    .setMsg(updateLog ?: "有新的固件可用，是否立即下载？")
                    .setPositiveButton("立即下载") { onConfirm() }
                    .setNegativeButton("暂不下载") { onCancel() }
                    .show()
            }
        } else {
            // 只暂存一个，被替换的按「暂不下载」结束
            pendingOnCancel?.invoke()
            pendingVersion = version
            pendingUpdateLog = updateLog
            pendingOnConfirm = onConfirm
            pendingOnCancel = onCancel
        }
    }

    /**
     * 若有暂存的「是否下载新固件」待展示且当前在首页则弹出。
     */
    fun tryShowPendingConfirm() {
        val version = pendingVersion
        val updateLog = pendingUpdateLog
        val onConfirm = pendingOnConfirm
        val onCancel = pendingOnCancel
        // Nothing is parked, or it has no confirm action.
        if ((version == null && updateLog == null) || onConfirm == null) return
        // The parked prompt stays stored until this is called while on the home screen.
        if (ActivityStack.getInstance().currentActivity() !is HomeActivity) return
        // Fields are cleared first; showDownloadConfirm then sees HomeActivity and shows the alert
        // instead of parking it again.
        pendingVersion = null
        pendingUpdateLog = null
        pendingOnConfirm = null
        pendingOnCancel = null
        showDownloadConfirm(version, updateLog, onConfirm, onCancel ?: {})
    }

    /**
     * Updates are dropped when there is no current activity, or after "后台下载", since progressDialog
     * then stays null for the rest of the download.
     */
    internal fun showDownloadProgress(progress: Int, isDownloading: Boolean, isError: Boolean = false) {
        mainHandler.post {
            val activity = ActivityStack.getInstance().currentActivity() ?: return@post
            if (progressDialog == null && !downloadInBackground) {
                progressDialog = ProgressDialog(activity).apply {
                    setCancelable(false)
                    setTitle("固件更新")
                    setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                    max = 100
                    setButton(ProgressDialog.BUTTON_NEGATIVE, "后台下载") { dialog, _ ->
                        dialog.dismiss()
                        progressDialog = null
                        downloadInBackground = true
                    }
                }
            }
            val dialog = progressDialog ?: return@post
            if (!dialog.isShowing) dialog.show()
            if (isDownloading) {
                dialog.setMessage("正在下载固件，请保持网络连接…")
                dialog.setProgress(progress)
            } else {
                if (isError) {
                    dialog.setMessage("固件下载失败，请检查网络后重试")
                } else {
                    dialog.setMessage("固件下载完成，可前往固件升级页面安装")
                    dialog.setProgress(100)
                }
                dialog.setCancelable(true)
            }
            if (!isDownloading) {
                // A finished or failed state stays visible for 2000 ms, then the dialog is closed
                // and the field cleared, so the next download builds a fresh one.
                mainHandler.postDelayed({
                    if (dialog.isShowing) dialog.dismiss()
                    progressDialog = null
                }, 2000)
            }
        }
    }

    /**
     * Returns the first entry for this version and board that has a file path recorded, or null.
     * It does not check that the file still exists on disk.
     */
    fun checkHasUpdate(version: String, boardversion: String? = null): LocalUpgradeBean? {
        val versionList = getVersionList()
        val current = boardversion ?: TuwinApplication.instance.preferenceHelper.get("boardversion")
        return versionList.firstOrNull {
            it.version == version && it.boardversion == current && !it.file.isNullOrEmpty()
        }
    }
}
