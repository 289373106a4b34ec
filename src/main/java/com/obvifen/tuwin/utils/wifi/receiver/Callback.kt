/*
 * Reports either a found Wifi result or that waiting timed out.
 */
package com.obvifen.tuwin.utils.wifi.receiver

import com.obvifen.tuwin.dialog.Wifi

interface Callback {
    fun onSuccess(data: Wifi)
    fun onTimeout()
}
