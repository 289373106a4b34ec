/*
 * Wraps one DownloadTask in a data class, so equality and hashing follow that task.
 */
package com.obvifen.tuwin.model

import com.lzy.okserver.download.DownloadTask

data class TaskFinishInsertEvent(val task: DownloadTask) {

}
