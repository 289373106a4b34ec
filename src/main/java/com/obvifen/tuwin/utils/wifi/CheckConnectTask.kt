/*
 * Polls the server's socket-connect check through NetworkUtil.bind and, once run() has been
 * invoked, repeats it on the given Handler every 10 seconds whether the check succeeds or fails.
 * start() sends a single check and ignores its result, and stop() cancels any pending repeat.
 */
package com.obvifen.tuwin.utils.wifi

import android.os.Handler

import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil

import java.util.HashMap

class CheckConnectTask(private val handler: Handler) : Runnable {

    internal var running = false

    fun stop() {
        handler.removeCallbacks(this)
        running = false
    }

    fun start() {
        NetworkUtil.bind(TuwinApplication.getInstance().serverApi.checkSocketConnect(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>) {

            }

            override fun onError(code: String) {

            }
        })
    }

    override fun run() {
        checkConnect()
    }

    private fun checkConnect() {
        // Both outcomes schedule the next check, so a failed request does not end the polling
        // loop.
        NetworkUtil.bind(TuwinApplication.getInstance().serverApi.checkSocketConnect(), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>) {
                nextRun(10000)
            }

            override fun onError(code: String) {
                nextRun(10000)
            }
        })
    }

    private fun nextRun(delay: Long) {
        stop()
        handler.postDelayed(this, delay)
        running = true
    }

}
