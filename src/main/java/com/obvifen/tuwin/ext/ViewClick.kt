/*
 * Adds a click-listener wrapper that drops any click within 500 ms of the last accepted one, and a
 * check for nullable strings ending in .mp4 or .ts.
 */
package com.obvifen.tuwin.ext

import android.view.View

fun View.setOnDebouncedClickListener(listener: View.OnClickListener) {
    // Each call captures its own timestamp, and starting at zero lets the first click through.
    var lastClickTime = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > 500) { // 500ms interval, ONLY accept ONE click for 500ms
            lastClickTime = now
            listener.onClick(this)
        }
    }
}

fun String?.isVideoPath(): Boolean {
    // A null receiver makes both safe calls give null, so the result is false.
    return this?.endsWith(".mp4", ignoreCase = true) == true || this?.endsWith(".ts", ignoreCase = true) == true
}
