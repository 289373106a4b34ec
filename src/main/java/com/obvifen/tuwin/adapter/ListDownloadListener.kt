/*
 * Forwards download callbacks for one DownloadTask to its DownloadItemViewHolder, refreshing the
 * row on progress and marking it done on finish.
 */
package com.obvifen.tuwin.adapter

import com.lzy.okgo.model.Progress
import com.lzy.okserver.download.DownloadListener
import com.lzy.okserver.download.DownloadTask
import java.io.File

/**
 * 描    述：下载的回调
 */
class ListDownloadListener(val task: DownloadTask, private val holder: DownloadItemViewHolder) :
    DownloadListener(task.progress.tag) {
    override fun onStart(progress: Progress) {}
    override fun onProgress(progress: Progress) {
        // Compares tag references, so only progress carrying this task's own tag object updates
        // the row.
        if (task.progress.tag === progress.tag) {
            task.progress = progress
            holder.refresh(task)
        }
    }

    /**
     * Errors are only printed; the row is not updated.
     */
    override fun onError(progress: Progress) {
        progress.exception?.printStackTrace()

    }

    override fun onFinish(file: File, progress: Progress) {
        holder.downloadFinish()
    }

    override fun onRemove(progress: Progress) {}
}
