package com.obvifen.tuwin.utils.logging

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's own small logger. Nothing is logged until a tree is planted; TuwinApplication plants a
 * FileTree that writes to logcat and to the app log file.
 */
object Timber {
    interface Tree {
        fun log(priority: Int, message: String)
    }

    private val trees = CopyOnWriteArrayList<Tree>()

    @JvmStatic
    fun plant(tree: Tree) {
        trees.add(tree)
    }

    @JvmStatic
    fun d(message: String?) = log(Log.DEBUG, message, null)

    @JvmStatic
    fun e(message: String?) = log(Log.ERROR, message, null)

    @JvmStatic
    fun e(t: Throwable?, message: String?) = log(Log.ERROR, message, t)

    private fun log(priority: Int, message: String?, t: Throwable?) {
        if (trees.isEmpty()) return
        var text = message ?: ""
        if (t != null) {
            val trace = StringWriter()
            t.printStackTrace(PrintWriter(trace))
            text += "\n" + trace
        }
        trees.forEach { it.log(priority, text) }
    }

    /**
     * Logs to android.util.Log under "TUWIN" and appends each line to the given file. When the
     * file passes maxBytes it is started afresh, so it never grows without bound.
     */
    class FileTree(val file: File, private val maxBytes: Long = 2L * 1024 * 1024) : Tree {
        private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

        override fun log(priority: Int, message: String) {
            Log.println(priority, "TUWIN", message)
            synchronized(this) {
                try {
                    file.parentFile?.mkdirs()
                    val append = file.length() < maxBytes
                    FileWriter(file, append).use {
                        it.write("${time.format(Date())} ${if (priority == Log.ERROR) "E" else "D"} $message\n")
                    }
                } catch (e: Exception) {
                    Log.e("TUWIN", "log file not written: ${e.message}")
                }
            }
        }
    }
}
