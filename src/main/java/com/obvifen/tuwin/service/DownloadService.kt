package com.obvifen.tuwin.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import com.lzy.okgo.model.Progress
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadListener
import com.obvifen.tuwin.R
import com.obvifen.tuwin.model.TaskDownloadFinishEvent
import java.io.File
import org.greenrobot.eventbus.EventBus

/**
 * Keeps the app in the foreground while OkDownload tasks run. Each start (DownloadUtil starts it
 * again after adding tasks) listens to the tasks then queued; every finished download posts a
 * TaskDownloadFinishEvent, and the service stops once no task waits or loads.
 */
class DownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground()
        OkDownload.getInstance().taskMap.values.forEach { task ->
            task.register(object : DownloadListener(TAG) {
                override fun onStart(progress: Progress) {}
                override fun onProgress(progress: Progress) {}
                override fun onError(progress: Progress) = stopIfIdle()
                override fun onFinish(file: File, progress: Progress) {
                    EventBus.getDefault().post(TaskDownloadFinishEvent())
                    stopIfIdle()
                }
                override fun onRemove(progress: Progress) = stopIfIdle()
            })
        }
        stopIfIdle()
        return START_NOT_STICKY
    }

    private fun startForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.title_download), NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.downloading))
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /** A task that is neither waiting nor loading needs nothing more from the service. */
    private fun stopIfIdle() {
        if (OkDownload.getInstance().taskMap.values.none { it.progress.status == Progress.WAITING || it.progress.status == Progress.LOADING }) {
            @Suppress("DEPRECATION")
            stopForeground(true)
            stopSelf()
        }
    }

    companion object {
        private const val TAG = "DownloadService"
        private const val CHANNEL = "download"
        private const val NOTIFICATION_ID = 1
    }
}
