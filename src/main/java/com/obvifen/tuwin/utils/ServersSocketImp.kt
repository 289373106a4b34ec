/*
 * Runs a TCP listener on currentPort (9002 unless changed) in a background thread and hands each
 * accepted connection to a RecvThread, which reads up to 2048 bytes, logs them as text and closes
 * the connection. init tears down any earlier server through onDestroy, records the device host
 * address and builds a connection-check task on the main looper. It then calls startMonitor, which
 * starts that task and the accept thread. The volatile bStopService flag is shared by the caller
 * and the accept thread. Any exception in the accept loop, including the one raised when onDestroy
 * closes the socket, sets the flag and ends the thread instead of retrying.
 */
package com.obvifen.tuwin.utils

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.utils.logging.Timber
import com.obvifen.tuwin.utils.wifi.CheckConnectTask

import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket

object ServersSocketImp {
    internal const val TAG = "ServersSocketImp"

    private var mServerThread: Thread? = null
    internal var mServerSocket: ServerSocket? = null

    @Volatile
    private var bStopService: Boolean = false

    private var outputStream: OutputStream? = null
    /**
     * Copied from GlobalData at init; in this object only the accept thread's log line reads it.
     */
    var mip: String? = null
    internal var currentPort: Int

    init {
        currentPort = 9002
    }

    private var checkConnectTask: CheckConnectTask? = null

    fun init() {
        // Because the join in onDestroy waits for the old accept thread to end, a repeated init
        // never leaves two listeners running.
        onDestroy()
        Timber.e("Socket init")
        mip = GlobalData.deviceHostAddress
        checkConnectTask = CheckConnectTask(Handler(Looper.getMainLooper()))
        startMonitor()
    }

    fun startMonitor() {
        checkConnectTask?.start()
        // The flag is cleared before the thread starts, so the loop sees false on entry after an
        // earlier onDestroy set it.
        bStopService = false
        mServerThread = object : Thread("messageServerThread") {
            override fun run() {
                do {
                    try {
                        if (mServerSocket != null && !mServerSocket!!.isClosed) {
                            mServerSocket!!.close()
                        }
                        Log.d(TAG, "wSocket  currentPort $currentPort IP $mip")
                        // A closed server socket cannot accept again, so open a new one
                        if (mServerSocket == null || mServerSocket!!.isClosed) {
                            mServerSocket = ServerSocket(currentPort)
                        }
                        mServerSocket?.reuseAddress = true
                        while (!bStopService) {
                            // Accept blocks until a client connects. Each new connection
                            // overwrites this shared field, but each RecvThread keeps its own
                            // reference.
                            socket = mServerSocket?.accept()
                            socket?.soTimeout = 3000
                            RecvThread(socket).start()
                        }
                        Log.d(TAG, "wSocket  bStopService $bStopService")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e(TAG, "wSocket  异常:" + e.message)
                        // Closing the server socket in onDestroy makes accept throw, so shutdown
                        // also arrives here.
                        bStopService = true
                        when {
                            e.message?.contains("Address already in use") ?: false -> {
                            }
                        }
                    }

                } while (!bStopService)
                Log.d(TAG, "wSocket  bStopService2 $bStopService")
            }
        }
        Log.d(TAG, "wSocket  mServerThread.start()")
        mServerThread?.start()
    }

    fun onDestroy() {
        Timber.e("Socket destroy")
        checkConnectTask?.stop()
        bStopService = true
        if (outputStream != null) {
            try {
                outputStream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            outputStream = null
        }
        if (mServerSocket != null) {
            if (!mServerSocket!!.isClosed) {
                try {
                    mServerSocket!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Interrupt alone does not unblock accept; closing the socket above does. The join waits
        // for the thread to end, so its catch can't stop a server that init starts next.
        mServerThread?.interrupt()
        // This blocks the calling thread until the accept thread's run returns.
        mServerThread?.join()
        mServerThread = null
    }

    internal var socket: Socket? = null

    /**
     * Reads at most one buffer from its connection, then always closes the connection.
     */
    private class RecvThread(private val mSocket: Socket?) : Thread() {
        private val TAG = "RecvThread"

        override fun run() {
            val buffer = ByteArray(BUFFER_LENGTH)
            try {
                try {
                    // This replaces the 3000 ms timeout set at accept. If a read waits longer, it
                    // throws into the catch, and the bytes read so far are not logged.
                    mSocket?.soTimeout = 500
                    val input = mSocket?.inputStream
                    var len = 0
                    if (input != null) {
                        do {
                            // The read appends at offset len into the remaining space. For
                            // example, after 1500 bytes it asks for at most 548.
                            val readLen = input.read(buffer, len, BUFFER_LENGTH - len)
                            // A negative count means the peer closed its side, so the bytes
                            // collected so far are kept.
                            if (readLen < 0) {
                                break
                            }
                            len += readLen
                        } while (len < BUFFER_LENGTH && !Thread.currentThread().isInterrupted)
                    }
                    if (len > 0) {
                        // The Kotlin ByteArray constructor decodes the bytes as UTF-8.
                        val s = String(buffer, 0, len)
                        Log.d(TAG, "wSocket  try url Receive = $s")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "wSocket  " + e.javaClass.simpleName)
                }

            } finally {
                try {
                    mSocket?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

        }

        companion object {
            /**
             * This caps how much one connection can deliver before the loop stops reading.
             */
            private val BUFFER_LENGTH = 2048
        }
    }
}
