package com.obvifen.tuwin.utils

import android.content.Context
import java.io.File

/**
 * Key/value strings kept as files in the app's cache folder, one file per key.
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String) {
        dir.mkdirs()
        file(key).writeText(value)
    }

    fun getAsString(key: String): String? = file(key).takeIf { it.exists() }?.readText()

    private fun file(key: String) = File(dir, key.hashCode().toString())

    companion object {
        fun get(context: Context) = ACache(File(context.cacheDir, "ACache"))
    }
}
