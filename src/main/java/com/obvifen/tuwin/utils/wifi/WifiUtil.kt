/*
 * Finds one nearby access point of interest and reports it. startScan() registers a scan-results
 * receiver and starts PeriodicScan, which repeats update() until wifiIsEmpty() turns false or
 * three passes have run. Results that reach taskSuccess() are filtered, the first match is cached
 * as a Wifi and passed to the callback, and the session is stopped. init() must run first, because
 * the other methods go through the fields it sets and do nothing while those fields are null.
 */
package com.obvifen.tuwin.utils.wifi

import android.app.Activity
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.dialog.Wifi
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.wifi.manager.WiFiManagerWrapper
import com.obvifen.tuwin.utils.wifi.receiver.Callback
import com.obvifen.tuwin.utils.wifi.receiver.ScanResultsReceiver

import java.lang.ref.WeakReference
import java.util.ArrayList

class WifiUtil() : Scanner {

    private var wiFiManagerWrapper: WiFiManagerWrapper? = null
    private var periodicScan: PeriodicScan? = null
    private var scanResultsReceiver: ScanResultsReceiver? = null
    private var activityReference: WeakReference<Activity>? = null
    private var cache: Wifi? = null
    private var callback: Callback? = null

    var specialSSID: String? = null

    fun init(activity: Activity, callback: Callback) {
        this.callback = callback
        activityReference = WeakReference(activity)
        wiFiManagerWrapper = WiFiManagerWrapper(wiFiManager)
        scanResultsReceiver = ScanResultsReceiver(activityReference?.get(), wiFiManagerWrapper, this)
        periodicScan = PeriodicScan(this, Handler(Looper.getMainLooper()))
    }

    /**
     * Looked up from the application context on every access, not from the activity.
     */
    private val wiFiManager: WifiManager
        get() = TuwinApplication.getInstance().getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun startScan() {
        Log.e("wifilog", "开始扫描。。。")
        cache = null
        scanResultsReceiver?.register()
        periodicScan?.start()
    }

    fun stopScan() {
        Log.e("wifilog", "停止扫描。。。")
        scanResultsReceiver?.unregister()
        periodicScan?.stop()
    }

    override fun update() {
        wiFiManagerWrapper?.enableWiFi()
        wiFiManagerWrapper?.startScan()
    }

    override fun wifiIsEmpty(): Boolean {
        // startScan clears cache, so each scan session polls again until a match is found.
        return cache == null
    }

    override fun taskSuccess(data: List<ScanResult>) {
        // Results that arrive after the session has stopped, whether through stopScan() or the
        // third-pass timeout, are ignored.
        if (periodicScan != null && periodicScan!!.running) {
            val list = ArrayList<ScanResult>()
            // When specialSSID is set, only that exact name matches after quotes are stripped.
            // Otherwise names of the TUWIN_ form, or any SSID in the cached list, match.
            if (specialSSID != null) {
                data.forEach {
                    if (ConnectUtil.removeDoubleQuotes(it.SSID) == specialSSID) list.add(it)
                }
            } else {
                val regex = Regex("^TUWIN_[a-zA-Z0-9]+$")
                val cacheSSID = TuwinApplication.getInstance().preferenceHelper.getCacheSSID()
                data.forEach {
                    val SSID = ConnectUtil.removeDoubleQuotes(it.SSID) ?: "shang"
                    if (regex.matches(SSID) || cacheSSID.contains(ConnectUtil.removeDoubleQuotes(it.SSID))) {
                        list.add(it)
                    }
                }
            }
            Log.e("wifilog", "扫到：" + Gson().toJson(list))
            if (list.isNotEmpty()) {
                list[0].run {
                    val ssid = SSID
                    val rssi = level
                    // WPA3 is checked before WPA2 and WPA because a capability string that
                    // contains WPA2 also contains WPA, so the strongest label wins.
                    val safe = when {
                        capabilities.contains("WPA3") -> "WPA3"
                        capabilities.contains("WPA2") -> "WPA2"
                        capabilities.contains("WPA") -> "WPA"
                        else -> "N/A"
                    }
                    cache = Wifi(ssid!!, rssi, safe)
                }
                Log.e("wifilog", "扫描成功。。。" + Gson().toJson(cache))
                cache?.let { callback?.onSuccess(it) }
                stopScan()
            }
        }
    }

    override fun taskTimeout() {
        Log.e("wifilog", "扫描超时。。。")
        callback?.onTimeout()
    }

}
