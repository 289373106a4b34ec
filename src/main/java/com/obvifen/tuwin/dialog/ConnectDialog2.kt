/*
 * Runs the connect-to-device dialog. The submit button copies a fixed string to the clipboard,
 * opens the system Wi-Fi settings and sets hadClicked. When the user comes back and onStart runs
 * again, the dialog queries the device through api.deviceAttr(). A reply containing "boardversion"
 * counts as success: the device is saved or updated in the preference helper, a DeviceAddedEvent
 * is posted, and every activity except HomeActivity is popped. Any other reply, or an error,
 * dismisses the dialog and shows a failure alert that offers the help web page. Cancel and help
 * clear hadClicked, so returning after either of them sends no query.
 */
package com.obvifen.tuwin.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.soldaro.alert.Alert
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.BaseDialogFragment
import com.obvifen.tuwin.databinding.DialogConnect2Binding
import com.obvifen.tuwin.event.DeviceAddedEvent
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.logging.Timber
import org.greenrobot.eventbus.EventBus

class ConnectDialog2 : BaseDialogFragment() {
    private lateinit var binding: DialogConnect2Binding
    /**
     * Only the submit button sets this, and cancel and help clear it. onStart reads it to tell a
     * return from Wi-Fi settings apart from the first showing, when it is false and no query runs.
     */
    private var hadClicked = false

    private fun openWifiSettings() {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // NEW_TASK starts the settings screen in its own task, so this dialog's activity is
        // stopped and its onStart runs again when the user comes back.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setWindowAnimations(R.style.DialogAnimation)
        }
        // The device query runs only after submit has sent the user to Wi-Fi settings, and only
        // while the fragment is attached and has a context.
        if (hadClicked && this.isAdded && context != null) {
            showProgressDialog(getString(R.string.detecting_connection))
            TuwinApplication.getInstance().initRest()
            NetworkUtil.bind(
                api.deviceAttr(),
                object : NetworkListener() {
                    override fun onSuccess(data: HashMap<String?, String?>?) {
                        // The reply can arrive after the dialog was detached. getString below
                        // needs an attached fragment, so the callback stops here in that case.
                        if (!isAdded || context == null) return

                        // A live activity from the stack is needed to host the failure alert and
                        // to pop activities. Without one the callback ends here.
                        val currentActivity = ActivityStack.getInstance().currentActivity() ?: return

                        // The strings are read now, while the fragment is attached. The alert's
                        // click handler runs later, after the dismiss below, and uses these copies
                        // instead of calling getString then.
                        val connectionSuccess = getString(R.string.connection_success)
                        val connectionFailed = getString(R.string.dialog_wifi_connection_failed)
                        val helpAction = getString(R.string.connection_help_action)
                        val ride5HelpTitle = getString(R.string.ride5_connection_help_title)
                        val cancel = getString(R.string.cancel)

                        hideProgressDialog()
                        dismissAllowingStateLoss()

                        // Success depends only on the "boardversion" key being present. For
                        // example, {devid=A1, softversion=1.2, boardversion=B} succeeds, while
                        // {devid=A1} or a null map leads to the failure alert.
                        if (data != null && data.containsKey("boardversion")) {
                            val preferenceHelper =
                                TuwinApplication.getInstance().preferenceHelper
                            val currentSSID = ConnectUtil.getCurrentSSID()
                            val devid = data["devid"]

                            // Missing version keys are stored as empty strings, not null.
                            val softversion = data["softversion"] ?: ""
                            val boardversion = data["boardversion"] ?: ""

                            // With a known SSID, a new ConnectedDevice is built from the reply and
                            // handed to addDevice, with isConnected starting as false.
                            if (!currentSSID.isNullOrEmpty()) {
                                val device = ConnectedDevice().apply {
                                    ssid = currentSSID
                                    this.devid = devid
                                    this.version = softversion
                                    this.boardversion = boardversion
                                    this.isConnected = false
                                }

                                preferenceHelper.addDevice(device)
                                Timber.e("ConnectDialog2: 设备已保存到 PreferenceHelper: $currentSSID")
                            } else {
                                // Without an SSID, nothing new is added. Only a stored device
                                // whose devid equals the reply's devid gets its versions
                                // refreshed. A null devid or no match changes nothing.
                                devid?.let { currentDevid ->
                                    val existingDevice =
                                        preferenceHelper.getCopyData().find { it.devid == currentDevid }
                                    if (existingDevice != null) {
                                        existingDevice.version = softversion
                                        existingDevice.boardversion = boardversion
                                        preferenceHelper.addDevice(existingDevice)
                                        Timber.e("ConnectDialog2: 已更新现有设备信息: $currentDevid")
                                    }
                                }
                            }

                            ToastUtil.showMessage(connectionSuccess)
                            // DeviceAddedEvent subscribers are told about the device first, then
                            // the activity stack is cut back to HomeActivity.
                            EventBus.getDefault().post(DeviceAddedEvent())
                            ActivityStack.getInstance()
                                .popAllActivityExceptOne(HomeActivity::class.java)
                        } else {
                            Alert(currentActivity)
                                .builder()
                                .setTitle(connectionFailed)
                                .setPositiveButton(helpAction) {
                                    // The current activity is looked up again when the button is
                                    // clicked, because the activity that showed the alert may no
                                    // longer be on top.
                                    val activity = ActivityStack.getInstance().currentActivity()
                                    if (activity != null) {
                                        WebViewActivity.launchActivity(
                                            activity,
                                            "http://wifihelp.example/#/",
                                            ride5HelpTitle
                                        )
                                    }
                                }
                                .setNegativeButton(cancel)
                                .show()
                        }
                    }

                    // Every transport error, whatever its code, leads to the same failure alert as
                    // a reply without "boardversion".
                    override fun onError(code: String?) {
                        if (!isAdded || context == null) return

                        hideProgressDialog()
                        dismissAllowingStateLoss()

                        if (!isAdded || context == null) return

                        val currentActivity = ActivityStack.getInstance().currentActivity() ?: return

                        val connectionFailed = getString(R.string.dialog_wifi_connection_failed)
                        val helpAction = getString(R.string.connection_help_action)
                        val ride5HelpTitle = getString(R.string.ride5_connection_help_title)
                        val cancel = getString(R.string.cancel)
                        Alert(currentActivity)
                            .builder()
                            .setTitle(connectionFailed)
                            .setPositiveButton(helpAction) {
                                val activity = ActivityStack.getInstance().currentActivity()
                                if (activity != null) {
                                    WebViewActivity.launchActivity(
                                        activity,
                                        "http://wifihelp.example/#/",
                                        ride5HelpTitle
                                    )
                                }
                            }
                            .setNegativeButton(cancel)
                            .show()
                    }
                }
            )
        }
    }

    private fun copyToClipboard(text: String) {
        // requireContext throws if the fragment is detached. This is only called from the submit
        // click, while the dialog is showing.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.clipboard_label), text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.showMessage(getString(R.string.wifi_password_copied_clipboard))
    }

    override fun getContentRoot(): View {
        // Sets the lateinit binding. initView and the click handlers read it, so it must be
        // inflated before they run.
        binding = DialogConnect2Binding.inflate(
            layoutInflater
        )
        return binding.getRoot()
    }

    override fun initView() {
        binding.btnCancel.setOnClickListener { v: View? ->
            hadClicked = false
            dismissAllowingStateLoss()
        }

        binding.btnSubmit.setOnClickListener { v: View? ->
            copyToClipboard("12345678")
            openWifiSettings()
            hadClicked = true
        }

        binding.btnHelp.setOnClickListener { v: View? ->
            WebViewActivity.launchActivity(
                requireActivity() as BaseActivity,
                "http://wifihelp.example/#/",
                getString(R.string.ride5_connection_help_title)
            )
            hadClicked = false
        }

        // Outside taps and the back key do not close the dialog. Only cancel or a query result
        // dismisses it.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
