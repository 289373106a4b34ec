/*
 * Shows one of two download lists, in-progress or finished, picked by a boolean that newInstance
 * stores in the arguments. initFragment needs the binding that getLayoutRoot inflates, reads the
 * flag, and fills the adapter from DownloadUtil's matching task list. It then subscribes to
 * EventBus, so finished tasks get added to the finished list. onDestroyView unsubscribes and
 * releases the adapter.
 */
package com.obvifen.tuwin.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvifen.tuwin.adapter.DownloadListAdapter
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentLocalDownloadListBinding
import com.obvifen.tuwin.model.TaskFinishInsertEvent
import com.obvifen.tuwin.utils.DownloadUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LocalDownloadListFragment : BaseMainFragment() {

    companion object {
        fun newInstance(isDownloading: Boolean) = LocalDownloadListFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isDownloading", isDownloading)
            }
        }
    }

    lateinit var binding: FragmentLocalDownloadListBinding
    var isDownloading = false
    lateinit var mAdapter: DownloadListAdapter

    override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentLocalDownloadListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initFragment() {
        // If the argument is missing, the flag is false and the fragment shows the finished list.
        isDownloading = arguments?.getBoolean("isDownloading") ?: false
        // toMutableList gives the adapter its own copy, so later changes in DownloadUtil reach
        // this list only through addTask.
        mAdapter = DownloadListAdapter(isDownloading, if (isDownloading) DownloadUtil.downloadingTask.toMutableList() else DownloadUtil.downloadedTask.toMutableList())
        binding.recyclerView.adapter = mAdapter

        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when it is not already done.
        if (!EventBus.getDefault().isRegistered(this@LocalDownloadListFragment)) {
            EventBus.getDefault().register(this@LocalDownloadListFragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskDownloadFinish(event: TaskFinishInsertEvent) {
        // The in-progress list ignores finish events. Only the finished list grows here.
        if (!isDownloading) {
            mAdapter.addTask(event.task)
        }
    }

    override fun lazyInitData() {
    }

    override fun fragmentShow() {
    }

    override fun fragmentHide() {
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This undoes the registration from initFragment, so events stop coming once the view is
        // gone.
        if (EventBus.getDefault().isRegistered(this@LocalDownloadListFragment)) {
            EventBus.getDefault().unregister(this@LocalDownloadListFragment)
        }

        mAdapter.unRegister()
    }
}
