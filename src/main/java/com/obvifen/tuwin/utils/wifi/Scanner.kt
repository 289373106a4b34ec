/*
 * Hooks for starting a Wi-Fi scan, checking for a match and reporting its outcome.
 */
package com.obvifen.tuwin.utils.wifi

import android.net.wifi.ScanResult

interface Scanner {
    fun update()
    fun wifiIsEmpty(): Boolean
    fun taskSuccess(data: List<ScanResult>)
    fun taskTimeout()
}
