package com.obvifen.tuwin.utils

import android.app.Activity
import android.content.Context

/**
 * Reads the system bar sizes; the height is 0 without an activity.
 */
class SystemBarTintManager(activity: Activity?) {

    val config = SystemBarConfig(activity != null)

    class SystemBarConfig(private val hasActivity: Boolean) {
        fun getNavigationBarHeight(context: Context): Int {
            if (!hasActivity) return 0
            val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}
