/*
 * Renders one download task's state into a row and, for a finished task in the in-progress list,
 * hands that task on. refresh first hides the progress bar, the speed and the retry link, then
 * shows only the views the current Progress status needs, using downloadFinish and
 * setViewWidthPercent as helpers. The owning adapter supplies the list mode and the removal
 * callback when it creates the holder, and calls refresh each time it binds the row.
 */
package com.obvifen.tuwin.adapter

import android.text.format.Formatter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.model.Progress
import com.lzy.okserver.download.DownloadTask
import com.obvifen.tuwin.databinding.ItemDownloadListItemBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.model.TaskFinishInsertEvent
import org.greenrobot.eventbus.EventBus

/**
 * One task row. removeListener drops the task from the adapter's list once a task in the
 * downloading list reaches Progress.FINISH.
 */
class DownloadItemViewHolder(val adapter: DownloadListAdapter,val
    isDownloading: Boolean,
                             val binding: ItemDownloadListItemBinding,private val removeListener:(DownloadTask)->Unit) : RecyclerView.ViewHolder(binding.root) {


    fun downloadFinish(){
        binding.tvVideoState.text = "下载完成"
        binding.clSeek.visibility = View.GONE
        binding.tvVideoSpeed.visibility = View.GONE
        binding.btnCancelDownload.visibility = View.GONE
    }
    /**
     * Any status that no branch matches leaves the three views hidden above and keeps whatever
     * state text the recycled row showed before.
     */
    fun refresh( item : DownloadTask){
        binding.clSeek.visibility = View.GONE
        binding.tvVideoSpeed.visibility = View.GONE
        binding.tvRedownload.visibility = View.GONE
        when (item.progress.status){
            Progress.NONE->{//未开始

                binding.tvVideoState.text = "未下载"
                binding.btnCancelDownload.visibility = View.VISIBLE
            }
            Progress.WAITING->{//等待中

                binding.tvVideoState.text = "等待中"

                binding.btnCancelDownload.visibility = View.VISIBLE
            }
            Progress.LOADING->{//下载中
                binding.btnCancelDownload.visibility = View.VISIBLE
                binding.clSeek.visibility = View.VISIBLE

                binding.tvVideoSpeed.visibility = View.VISIBLE
                // Speed is in bytes per second, so Formatter turns it into a size string and "/s"
                // is appended.
                binding.tvVideoSpeed.text = String.format("%s/s", Formatter.formatFileSize(binding.root.context, item.progress.speed))
                // The state text becomes "downloaded/total", with both sizes formatted the same
                // way as the speed.
                binding.tvVideoState.text = "${Formatter.formatFileSize(binding.root.context,item.progress.currentSize)}/${Formatter.formatFileSize(binding.root.context,item.progress.totalSize)}"
                // The fraction is expected to be in 0..1, and it sets how much of the track the
                // bar fills.
                setViewWidthPercent(item.progress.fraction)
            }
            3->{//暂停
                binding.tvVideoState.text = "暂停"

                binding.btnCancelDownload.visibility = View.VISIBLE
            }
            Progress.ERROR->{//下载错误
                binding.tvVideoState.text = "下载错误"

                binding.tvRedownload.visibility = View.VISIBLE

                // The listener is replaced on every refresh, so a recycled row only ever restarts
                // the task it was last refreshed with.
                binding.tvRedownload.setOnDebouncedClickListener {
                    item.restart()
                }
                binding.btnCancelDownload.visibility = View.VISIBLE
            }
            Progress.FINISH->{//完成
                downloadFinish()
                // In the finished list a FINISH task only gets its finished look, and nothing is
                // removed or posted.
                if (isDownloading){
                    //删除
                    removeListener(item)
                    //插入完成列表
                    EventBus.getDefault().post(TaskFinishInsertEvent(item))
                    // Running a full rebind after removeListener's own notifications also rebinds
                    // the header and shifts the remaining rows.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 设置进度条宽度
     */
    private fun setViewWidthPercent( percent: Float) {
        // For example, a track 400 px wide with fraction 0.25 gives a 100 px bar; before the track
        // is laid out its width is 0, so the bar stays 0.
        val width :Int = (binding.clSeek.width * percent).toInt()
        val params = binding.viewSeekStep.layoutParams
        params.width = width
        // Assigning the params back is what makes the view request a new layout with the new
        // width.
        binding.viewSeekStep.layoutParams = params
    }

}
