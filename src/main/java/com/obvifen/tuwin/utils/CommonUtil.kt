package com.obvifen.tuwin.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommonUtil {

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Saves a screenshot as a JPEG. The name carries the time as yyyy_MM_dd_HHmmss, the pattern
     * the album reads its dates from.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap) {
        val time = SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US).format(Date())
        DownloadUtil.saveBitmapToDir(bitmap, "${time}_screenshot.jpg")
    }
}
