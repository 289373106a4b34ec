/*
 * Listens for the system broadcast that Wi-Fi scan results are ready and passes the current result
 * list to the scanner. A flag guards register and unregister, so a repeated register does not add
 * the receiver twice and an unregister without a prior register does nothing. Callers should pair
 * the two calls, usually across the activity lifecycle.
 */
package com.obvifen.tuwin.utils.wifi.receiver

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager

import com.obvifen.tuwin.utils.wifi.Scanner
import com.obvifen.tuwin.utils.wifi.manager.WiFiManagerWrapper

class ScanResultsReceiver(
    private val activity: Activity?,
    private val wiFiManagerWrapper: WiFiManagerWrapper?,
    private val scanner: Scanner?
) : BroadcastReceiver() {
    private var registered = false

    fun register() {
        if (!registered) {
            val intentFilter = makeIntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            activity?.registerReceiver(this, intentFilter)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            activity?.unregisterReceiver(this)
            registered = false
        }
    }

    private fun makeIntentFilter(action: String): IntentFilter {
        return IntentFilter(action)
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        // A null wrapper or a null result list becomes an empty list, so the scanner is still told
        // that the scan finished.
        scanner?.taskSuccess(wiFiManagerWrapper?.scanResults() ?: emptyList())
    }
}
