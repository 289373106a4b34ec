/*
 * Builds the RTSP live-stream URL from the connected device's host address.
 */
package com.obvifen.tuwin.utils

import com.obvifen.tuwin.GlobalData

object PlayUtil {
    fun getPlayUrl(): String {
        return "rtsp://" + GlobalData.deviceHostAddress + "/livestream/1"
    }
}
