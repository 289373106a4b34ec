package com.obvifen.tuwin.utils.wifi.manager

import android.annotation.SuppressLint
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * The WifiManager calls WifiUtil's scan uses.
 */
class WiFiManagerWrapper(private val wifiManager: WifiManager) {

    /** Turns Wi-Fi on where the system still lets apps do it (before Android 10). */
    @Suppress("DEPRECATION")
    fun enableWiFi() {
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
    }

    @Suppress("DEPRECATION")
    fun startScan() = wifiManager.startScan()

    @SuppressLint("MissingPermission")
    fun scanResults(): List<ScanResult> = wifiManager.scanResults ?: emptyList()
}
