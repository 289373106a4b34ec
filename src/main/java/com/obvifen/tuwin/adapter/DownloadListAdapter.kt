/*
 * Feeds a RecyclerView with a header row at position 0 followed by one row per DownloadTask in
 * mediaList, so list index equals adapter position minus 1 throughout. isDownloading selects the
 * mode: in-progress rows get listeners registered on each bind, finished tasks leave through
 * removeTask, and clearing also passes true to remove. The header's task count is refreshed either
 * by a full rebind or by the "countUpdated" payload that the three-argument onBindViewHolder
 * handles. addTask inserts new tasks at the top, and unRegister detaches listeners from every task
 * OkDownload holds.
 */
package com.obvifen.tuwin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadTask
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemDownloadListItemBinding
import com.obvifen.tuwin.databinding.ItemDownloadListTitleBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import java.text.SimpleDateFormat

class DownloadListAdapter(private var isDownloading:Boolean,
                          private var
                          mediaList : MutableList<DownloadTask>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object{
        const val VIEW_TYPE_DOWNLOAD_TITLE = 1
        const val VIEW_TYPE_DOWNLOAD_ITEM = 2
    }

    /**
     * stampFormat reads the timestamp embedded in a task tag (four digits, underscore, two,
     * underscore, two, underscore, six digits, as regex matches). displayFormat renders it for
     * display.
     */
    val stampFormat = SimpleDateFormat("yyyy_MM_dd_HHmmss")
    val displayFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
    val regex = "(\\d{4}_\\d{2}_\\d{2}_\\d{6})".toRegex()
    /**
     * Only position 0 is the header; every later position maps to mediaList[position - 1].
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) //视图类型 为标题
            VIEW_TYPE_DOWNLOAD_TITLE
        else{  //视图类型 为下载项
            VIEW_TYPE_DOWNLOAD_ITEM
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_DOWNLOAD_TITLE){
            val binding = ItemDownloadListTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return DownloadTitleViewHolder(binding)
        } else {
            val binding = ItemDownloadListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The holder's removal callback is routed to removeTask so that list edits stay inside
            // the adapter.
            return DownloadItemViewHolder(this,isDownloading,binding){
                removeTask(it)
            }
        }
    }

    /**
     * The task is matched by tag, not by identity, so a different DownloadTask object with the
     * same tag is also removed.
     */
    private fun removeTask(task:DownloadTask){
        val index = mediaList.indexOfFirst {
            it.progress.tag == task.progress.tag
        }
        if (index != -1){
            mediaList.removeAt(index)
            // The payload lets the header update only its count text; for example, removing list
            // index 2 then removes adapter position 3.
            notifyItemChanged(0,"countUpdated")
            notifyItemRemoved(index+1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DownloadItemViewHolder){
            // The header takes position 0, so row 1 shows list index 0.
            val task = mediaList[position-1]
            if (isDownloading){//下载
                // Listeners are registered again on every bind; unRegister later removes them by
                // the name "LogDownloadListener" and by the task tag.
                task.register(ListDownloadListener(task,holder))
                    .register(LogDownloadListener())
            }
            // Group 1 is the yyyy_MM_dd_HHmmss run inside the tag, which stampFormat parses and
            // displayFormat re-renders.
            val match = regex.find(task.progress.tag)
            val timeName = match?.groups?.get(1)?.value//_时间尾部格式
            val time = stampFormat.parse(timeName)//解析时间格式
            val showTimeName = displayFormat.format(time)//格式化时间

            holder.binding.tvVideoDate.text = showTimeName
            holder.refresh(task)
            // A tag that does not start with "http" is treated as a path on the device at
            // GlobalData.deviceHostAddress.
            val url = if (task.progress.tag.startsWith("http")) task.progress.tag else {
                "http://${GlobalData.deviceHostAddress}/${task.progress.tag}"
            }
            // The thumbnail URL swaps the ".MP4" or ".TS" extension for ".THM"; the match is
            // case-sensitive, so any other extension keeps the original URL.
            Glide.with(holder.binding.ivVideo)
                .load(url.replace(".MP4", ".THM").replace(".TS", ".THM"))
                .apply(
                    RequestOptions()
                        .placeholder(R.color.textSecondaryColor)
                        .error(R.drawable.ic_image_failed)
                )
                .into(holder.binding.ivVideo)
            // removePosition comes from the position captured at bind time, and the size check
            // skips removeAt when that index is now past the list's end.
            holder.binding.btnCancelDownload.setOnDebouncedClickListener {

                val removePosition = position - 1
                if (removePosition < mediaList.size) {
                    mediaList.removeAt(removePosition)
                    // The true argument asks OkDownload to delete the downloaded file as well as
                    // the task record.
                    task.remove(true)
                    notifyDataSetChanged()
                }
            }
        } else if (holder is DownloadTitleViewHolder){

            // With no tasks the clear button is hidden, but the header row itself remains.
            if (mediaList.isEmpty()){
                holder.binding.btnSelectAll.visibility = View.GONE
            }else
                holder.binding.btnSelectAll.visibility = View.VISIBLE
            if (isDownloading){//下载
                holder.binding.tvDateTitle.text = "${mediaList.size}个任务"
                holder.binding.btnSelectAll.text = "清空全部"
                // In-progress mode removes every task with its file, then rebinds the whole list.
                holder.binding.btnSelectAll.setOnDebouncedClickListener {
                    mediaList.forEach {
                        it.remove(true)
                    }
                    mediaList.clear()
                    notifyDataSetChanged()
                    holder.binding.btnSelectAll.visibility = View.GONE
                }
            } else {
                holder.binding.tvDateTitle.text = "已下载(${mediaList.size})"
                holder.binding.btnSelectAll.text = "清空列表"
                holder.binding.btnSelectAll.setOnDebouncedClickListener {
                    // The count is taken before clearing, because notifyItemRangeRemoved needs the
                    // number of rows that existed.
                    val itemCount = mediaList.size
                        mediaList.forEach {
                            // Finished mode calls remove() with no argument, unlike the true
                            // passed in in-progress mode.
                            it.remove()
                        }
                        mediaList.clear()
                    notifyItemChanged(0)
                    notifyItemRangeRemoved(1,itemCount)
                }
            }

        }

    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder,position: Int,
        payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()){
            // Only the first payload is checked, and only the header reacts to "countUpdated"; any
            // other holder or payload value is left unchanged.
            if (payloads[0] == "countUpdated"){

                if (holder is DownloadTitleViewHolder){
            if (isDownloading){//下载
                holder.binding.tvDateTitle.text = "${mediaList.size}个任务"
            } else {
                holder.binding.tvDateTitle.text = "已下载(${mediaList.size})"
            }
        }
            }
        } else {
            // With no payloads, the base implementation falls through to the full two-argument
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
    override fun getItemCount(): Int {
        // The +1 is the header, so an empty list still shows one row.
        return mediaList.size+1
    }

    public fun unRegister(){
        // Every task known to OkDownload is covered, not just the tasks in this adapter's list.
        val allTask = OkDownload.getInstance().taskMap.values
        allTask.forEach {
            it.unRegister("LogDownloadListener")
            it.unRegister(it.progress.tag)
        }
    }

    public fun addTask(task: DownloadTask){
        // contains relies on DownloadTask equality, so a task already present is never added
        // twice.
        if (!mediaList.contains(task)){
            mediaList.add(0,task)
            // The header is rebound for its new count, and the new task appears at position 1,
            // directly under it.
            notifyItemChanged(0)
            notifyItemInserted(1)

        }
    }


}
