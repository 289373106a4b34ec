/*
 * Drives a Scanner on a Handler. start() posts the first pass almost at once, and each pass
 * triggers a scan and, while no result is cached, schedules another pass 5 seconds later.
 */
package com.obvifen.tuwin.utils.wifi

import android.os.Handler
import android.util.Log

class PeriodicScan(
        private val scanner: Scanner,
        private val handler: Handler) : Runnable {

    internal var count: Int = 0
    internal var running: Boolean = false

    fun stop() {
        handler.removeCallbacks(this)
        running = false
    }

    fun start() {
        count = 0
        nextRun(DELAY_INITIAL)
    }

    fun startWithDelay() {
        if (scanner.wifiIsEmpty()) {
            nextRun(5000)
        }
    }

    override fun run() {
        scanner.update()
        startWithDelay()
        Log.e("wifilog", "扫描第" + ++count + "次")
        // count starts again at each start().
        if (count >= 3) {
            // On the third pass, about 10 seconds after start(), the timeout is reported and
            // stop() cancels the pass that startWithDelay just queued.
            scanner.taskTimeout()
            stop()
        }

    }

    private fun nextRun(delay: Long) {
        stop()
        handler.postDelayed(this, delay)
        running = true
    }

    companion object {
        const val DELAY_INTERVAL = 1000L
        private const val DELAY_INITIAL = 1L
    }
}
