package com.obvifen.tuwin.utils.wifi

import com.obvifen.tuwin.TuwinApplication
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The logs that go with a feedback. The app log is the file TuwinApplication's Timber tree writes;
 * the camera offers no log, so the device log stays unknown.
 */
object LogHelper {
    private val executor = Executors.newSingleThreadExecutor()
    private val running = AtomicBoolean(false)

    @Volatile
    private var appLogUrl: String? = null

    /** The file the app log is written to. */
    fun appLogFile() = File(TuwinApplication.instance.filesDir, "log/app.log")

    /**
     * Collects the logs in the background; a call made while one runs does nothing.
     */
    fun downloadLogFile() {
        if (!running.compareAndSet(false, true)) return
        executor.execute {
            try {
                appLogUrl = appLogFile().takeIf { it.length() > 0 }?.absolutePath
            } finally {
                running.set(false)
            }
        }
    }

    /** The collected (device log, app log) locations, at once; the device log is always null. */
    fun uploadLogFile(): Pair<String?, String?> = Pair(null, appLogUrl)
}
