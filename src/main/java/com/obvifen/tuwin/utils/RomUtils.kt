package com.obvifen.tuwin.utils

import android.os.Build

/**
 * Tells the phone maker from Build.MANUFACTURER or Build.BRAND.
 */
object RomUtils {

    fun isHuawei() = isMaker("huawei")

    fun isHonor() = isMaker("honor")

    fun isVivo() = isMaker("vivo")

    private fun isMaker(name: String) =
        Build.MANUFACTURER.equals(name, true) || Build.BRAND.equals(name, true)
}
