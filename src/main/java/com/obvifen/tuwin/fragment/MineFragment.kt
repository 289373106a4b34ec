/*
 * Builds a help and settings screen whose buttons open other screens, each behind a debounced
 * click listener that also logs the tap with Timber. The Ride5 button first checks that the server
 * can be reached while a progress dialog is shown. It opens its web page only if the check
 * succeeds and shows an alert if it fails. The other buttons open their screens directly.
 * fragmentShow and fragmentHide only log the class name.
 */
package com.obvifen.tuwin.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.soldaro.alert.Alert
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.AboutActivity
import com.obvifen.tuwin.activity.FeedbackActivity
import com.obvifen.tuwin.activity.PrivacyActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentHelperBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.NetworkUtils
import com.obvifen.tuwin.utils.logging.Timber

class MineFragment : BaseMainFragment() {

    private lateinit var binding: FragmentHelperBinding

    override fun getLayoutRoot(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FragmentHelperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun lazyInitData() {
    }

    override fun initFragment() {
        binding.btnRide5Helper.setOnDebouncedClickListener {
            // The dialog stays open until the reachability callback runs. The callback hides it
            // first on both outcomes, so it never stays on screen.
            showProgressDialog(getString(R.string.loading_ellipsis))
            NetworkUtils.checkServerReachable {
                hideProgressDialog()
                if (it) {
                    Timber.e("点击Ride5")
                    // The cast needs the host activity to be a BaseActivity. Any other host throws
                    // ClassCastException.
                    WebViewActivity.launchActivity(
                        requireActivity() as BaseActivity,
                        "http://help.example/#/",
                        "Ride5"
                    )
                } else {
                    Timber.e("点击Ride5被拒绝")
                    // A failed check shows a title and a single acknowledge button. That button's
                    // handler does nothing.
                    Alert(requireContext()).builder()
                        .setTitle(getString(R.string.network_required_poor_connection))
                        .setPositiveButton(getString(R.string.i_know)) {

                        }
                        .show()
                }
            }
        }

        // Privacy, feedback and about open through the base class helper that plays a
        // right-to-left transition.
        binding.btnPrivacy.setOnDebouncedClickListener {
            Timber.e("点击隐私")
            launchByRightToLeftAnim(PrivacyActivity::class.java)
        }

        binding.btnFeedback.setOnDebouncedClickListener {
            Timber.e("点击反馈")
            launchByRightToLeftAnim(FeedbackActivity::class.java)
        }

        binding.btnAboutUs.setOnDebouncedClickListener {
            Timber.e("点击关于")
            launchByRightToLeftAnim(AboutActivity::class.java)
        }

        // Unlike Ride5, this web page opens with no reachability check and no progress dialog.
        binding.btnSmartAssistant.setOnDebouncedClickListener {
            Timber.e("点击智能助理")
            WebViewActivity.launchActivity(
                requireActivity() as BaseActivity,
                "https://work.weixin.qq.com/kfid/YOUR_KF_ID",
                getString(R.string.smart_assistant)
            )
        }
    }

    override fun fragmentShow() {
        Timber.e("fragmentShow ${this::class.simpleName}")
    }

    override fun fragmentHide() {
        Timber.e("fragmentHide ${this::class.simpleName}")
    }
}
