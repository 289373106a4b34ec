/*
 * Logs each callback of a download task through Timber, starting every line with the callback's
 * name and the task's tag; it only writes logs and does not act on the task.
 */
package com.obvifen.tuwin.adapter

import com.lzy.okgo.model.Progress
import com.lzy.okserver.download.DownloadListener
import com.obvifen.tuwin.utils.logging.Timber
import java.io.File

/**
 * 描    述：打印下载过程的回调，以 "LogDownloadListener" 注册和注销
 */
class LogDownloadListener : DownloadListener("LogDownloadListener") {
    override fun onStart(progress: Progress) {
        Timber.d("onStart: ${progress.tag}")
    }

    override fun onProgress(progress: Progress) {
        // fraction is scaled to a whole percent and truncated, so 0.457 gives 45.7 and logs as
        // 45%.
        Timber.d("onProgress: ${progress.tag} ${(progress.fraction * 100).toInt()}% status=${progress.status}")
    }

    override fun onError(progress: Progress) {
        val exception = progress.exception
        // A task that holds an exception is logged with its stack trace, and one without is logged
        // as the tag alone, both at error level.
        if (exception != null) {
            Timber.e(exception, "onError: ${progress.tag}")
        } else {
            Timber.e("onError: ${progress.tag}")
        }
    }

    override fun onFinish(file: File, progress: Progress) {
        Timber.d("onFinish: ${progress.tag} -> ${file.absolutePath}")
    }

    override fun onRemove(progress: Progress) {
        Timber.d("onRemove: ${progress.tag}")
    }
}
