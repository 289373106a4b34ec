/*
 * Lists the current download tasks from DownloadUtil in a RecyclerView and shows an empty-state
 * label when there are none. The first onCreate and each pull-to-refresh rebuild both the list and
 * the adapter through initData, and onDestroy unregisters the adapter.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import com.obvifen.tuwin.R
import com.obvifen.tuwin.adapter.DownloadListAdapter
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityDownloadListBinding
import com.obvifen.tuwin.utils.DownloadUtil

class DownloadListActivity : ToolBarActivity() {

    private lateinit var binding: ActivityDownloadListBinding
    override fun getContentRoot(): View {
        binding = ActivityDownloadListBinding.inflate(layoutInflater)
        return binding.root
    }

    lateinit var mAdapter: DownloadListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBar(getString(R.string.title_download))
        binding.refreshLayout.setOnRefreshListener {
            initData()
        }
        initData()
    }

    private fun initData() {
        // A copy of downloadingTask taken at this moment, so the adapter holds its own list.
        val list = DownloadUtil.downloadingTask.toMutableList()
        if (list.isEmpty()) {
            // The empty-state text shows while there are no tasks and hides once there are.
            binding.tvState.visibility = View.VISIBLE
        } else {
            binding.tvState.visibility = View.GONE
        }
        mAdapter = DownloadListAdapter(true, list)
        binding.recyclerView.adapter = mAdapter
        // Stops the spinner started by a pull; on the first call from onCreate nothing is
        // spinning.
        binding.refreshLayout.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // mAdapter is set by the initData call in onCreate, so this lateinit read is initialized
        // by now.
        mAdapter.unRegister()
    }
}
