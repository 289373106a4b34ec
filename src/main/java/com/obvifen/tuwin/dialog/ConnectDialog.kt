/*
 * Shows a dialog that joins the phone to a device's Wi-Fi network and registers that device,
 * retrying with a different connection method after each failure. getContentRoot starts a WifiUtil
 * scan, and its Wifi result is cached and passed to handleWifiResult. handleWifiResult picks a
 * connection method from connectCount. The system Wi-Fi request path, the legacy WifiUtils connect
 * and the registerDevice result all lower connectCount on failure and call handleWifiResult again
 * with the cached Wifi. Once connectCount runs out, or a step fails without retrying,
 * showErrorView swaps in the failure layout. The owner can set success, permission and retry
 * callbacks.
 */
package com.obvifen.tuwin.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.soldaro.alert.Alert
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.BaseDialogFragment
import com.obvifen.tuwin.databinding.DialogConnectBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.RomUtils
import com.obvifen.tuwin.utils.wifi.WifiUtil
import com.obvifen.tuwin.utils.wifi.receiver.Callback

/**
 * Permission lint checks are suppressed here; location and Wi-Fi state permissions are requested
 * at runtime in onStart.
 */
@SuppressLint("MissingPermission")
class ConnectDialog : BaseDialogFragment() {
    private lateinit var binding: DialogConnectBinding
    var device: ConnectedDevice? = null
    private var onSuccessCallback: ((ssid: String) -> Unit)? = null
    var wifiUtil: WifiUtil? = null
    /**
     * Attempts left, and also which method handleWifiResult uses: 3 means network specifier, 2
     * means specifier without internet, 1 means legacy connect. Each failed attempt lowers it by
     * one.
     */
    private var connectCount: Int = 1
    /**
     * Lets onResume skip the resume that follows the dialog first being shown.
     */
    private var firstResume = true

    private var connectivityManager: ConnectivityManager? = null
    /**
     * The callback of the pending ConnectivityManager request. disconnect unregisters it and sets
     * it to null.
     */
    private var networkCallback: NetworkCallback? = null

    /**
     * Receives a permission status code from onStart: 0 before the request, 1 on a grant, -1 on a
     * denial, -2 on a permanent denial.
     */
    private var onPermissionCallBack: ((Int) -> Unit)? = null
    private var onTryToConnectCallBack: (() -> Unit)? = null
    /**
     * The last scan result, which every retry reuses. If it is null, handleWifiResult does
     * nothing.
     */
    private var cacheWifi:Wifi? = null
    companion object {
        private const val TAG = "MainActivity"
        /**
         * These strings are matched against Wifi.securityType to choose between a WPA2 and a WPA3
         * passphrase.
         */
        const val SECURITY_TYPE_NA = "N/A"
        const val SECURITY_TYPE_WPA = "WPA"
        const val SECURITY_TYPE_WPA2 = "WPA2"
        const val SECURITY_TYPE_WPA3 = "WPA3"

    }

    override fun getContentRoot(): View {
        binding = DialogConnectBinding.inflate(layoutInflater)
        // On Android 10 and later, three attempts run, starting with the specifier. Huawei and
        // Honor ROMs start at 2 and skip the plain specifier. Below Android 10, connectCount stays
        // 1, so only the legacy connect runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectCount = 3
            if (RomUtils.isHuawei() || RomUtils.isHonor()){
                connectCount = 2
            }
        }
        connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        binding.btnConnect.setOnDebouncedClickListener {
            openWifiSettings()
        }
        wifiUtil = WifiUtil()
        // The device's SSID, with any double quotes removed, is passed to WifiUtil as specialSSID
        // before the scan starts.
        wifiUtil?.specialSSID = ConnectUtil.removeDoubleQuotes(device?.ssid)
        wifiUtil?.init(requireActivity(), object : Callback {
            override fun onSuccess(data: Wifi) {
                cacheWifi = data
                handleWifiResult(data)
            }

            // A scan timeout shows the error directly and starts no retry.
            override fun onTimeout() {
                Log.e("fingdo", "onTimeout")
                showErrorView()
            }
        })
        return binding.root
    }

    private fun openWifiSettings() {
        val wifiIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
        // NEW_TASK opens the system Wi-Fi settings as their own task.
        wifiIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(wifiIntent)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.DialogAnimation)
        }
        // Signals 0 before the permission prompt, so the owner learns that a request has started.
        onPermissionCallBack?.invoke(0)
        XXPermissions.with(this)
            .permission(
                arrayOf(
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.CHANGE_WIFI_STATE
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    onPermissionCallBack?.invoke(1)
                    // Only a partial grant fails; with all granted the dialog keeps connecting.
                    if (!all) showErrorView()
                }

                // never is true when the user chose not to be asked again, which is reported as -2
                // rather than -1.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never) {
                        onPermissionCallBack?.invoke(-2)
                    } else {
                        onPermissionCallBack?.invoke(-1)
                    }

                    showErrorView()
                }

            })
    }

    override fun onResume() {
        super.onResume()

        // Every resume after the first one, for example on returning from the Wi-Fi settings
        // opened by the connect button, asks the owner to try connecting again.
        if (firstResume){
            firstResume = false
        }else{
            onTryToConnectCallBack?.invoke()
        }
    }

    /**
     * Dispatches on connectCount. On Android 10 and later, a full run goes 3 (specifier), then 2
     * (specifier without internet), then 1 (legacy). Any exception, including one raised while
     * building a request, is caught and shows the error view.
     */
    private fun handleWifiResult(result: Wifi?) {
        result?.let {
            try {
                binding.tvConnectStatus.setLoadingText(getString(R.string.connecting))
                if (connectCount == 1){//第3次
                    Log.e("fingdo", "第3次连接")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                        // Unregisters any earlier specifier request and clears the process binding
                        // set by connectByWifiNetworkSpecifierWithoutInternet, so the legacy
                        // connect is not competing with a pending request or a pinned network.
                        disconnect()
                    }
                    connectOnLowVersion(it)
                }else if (connectCount == 2){//第2次
                    Log.e("fingdo", "第2次连接")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        connectByWifiNetworkSpecifierWithoutInternet(
                            it,
                            TuwinApplication.instance.preferenceHelper.getSSIDPwd(it.ssid)
                        )
                    }else{
                        connectOnLowVersion(it)
                    }
                }else{//第1次
                    Log.e("fingdo", "第1次连接")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        connectByWifiNetworkSpecifier(
                            it,
                            TuwinApplication.instance.preferenceHelper.getSSIDPwd(it.ssid)
                        )
                    }else{
                        connectOnLowVersion(it)
                    }
                }

            }catch (e: Exception){
                e.printStackTrace()
                showErrorView()
            }
        }
    }

    /**
     * Can be called repeatedly. An already unregistered callback raises IllegalArgumentException,
     * which is only logged, and the field is cleared either way.
     */
    fun disconnect() {
        networkCallback?.apply {
            try {
                connectivityManager?.unregisterNetworkCallback(networkCallback!!)
                Log.d(TAG, "Network callback unregistered")
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "Network callback already unregistered", e)
            }
        }
        networkCallback = null
        // A null argument removes any process-wide network binding made in
        // connectByWifiNetworkSpecifierWithoutInternet.
        connectivityManager?.bindProcessToNetwork(null)
    }

    private fun connectOnLowVersion(wifi: Wifi){
        // Uses the password stored for this SSID, with a 200000 ms (200 s) timeout.
        WifiUtils.withContext(TuwinApplication.instance)
            .connectWith(wifi.ssid, TuwinApplication.instance.preferenceHelper.getSSIDPwd(wifi.ssid))
            .setTimeout(200000)
            .onConnectionResult(object : ConnectionSuccessListener {
                override fun success() {
                    connectSuccess(wifi.ssid)
                }

                // A legacy failure shows the error at once, without lowering connectCount or
                // retrying.
                override fun failed(errorCode: ConnectionErrorCode) {
                    showErrorView()
                }
            })
            .start()
    }

    /**
     * Posts to the main looper so that network callbacks and library listeners can call it from
     * any thread.
     */
    private fun showErrorView(){
        Handler(Looper.getMainLooper()).post {
            binding.flConnecting.visibility = View.GONE
            binding.llConnectFailed.visibility = View.VISIBLE
            binding.tvDialogSubTitle.visibility = View.GONE
            binding.btnHelp.visibility = View.GONE
        }
    }

    override fun initView() {
        binding.waveCircleView.start()
        binding.btnClose.setOnDebouncedClickListener {
            // While the connecting layout is visible, closing asks for confirmation first. In any
            // other state the dialog closes at once.
            if (binding.flConnecting.visibility == View.VISIBLE){
                Alert(requireContext()).builder()
                    .setTitle(getString(R.string.dialog_confirm_cancel_connection))
                    .setPositiveButton(getString(R.string.confirm)) {
                        // Releases a pending network request, so its callbacks don't outlive the
                        // dialog.
                        disconnect()
                        dismissAllowingStateLoss()
                    }
                    .setNegativeButton(getString(R.string.cancel))
                    .show()
            }else{
                dismissAllowingStateLoss()
            }
        }


        // The dialog can't be dismissed by touch or the back key until connectSuccess turns this
        // back on.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the WifiUtil scan started in getContentRoot when the view goes away.
        wifiUtil?.stopScan()
    }

    /**
     * Connect to a Wi-Fi network by SSID, security key, and security protocol.
     *
     * @param wifi     the Wi-Fi network to connect to
     * @param pass     the Wi-Fi network password
     */
    private fun connectByWifiNetworkSpecifier(
        wifi: Wifi,
        pass: String
    ) {
        Log.d(TAG, "connectByWifiNetworkSpecifier: wifi=$wifi")

        val specifierBuilder = WifiNetworkSpecifier.Builder()
            .setSsid(wifi.ssid)

        // N/A, WPA, WPA2 and any unknown type all get a WPA2 passphrase; only WPA3 gets a WPA3
        // passphrase.
        when (wifi.securityType) {
            SECURITY_TYPE_NA -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA2 -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA3 -> {
                specifierBuilder.setWpa3Passphrase(pass)
            }

            else -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }
        }

        // A specifier request makes the system look for the matching network and ask the user to
        // approve it. onAvailable or onUnavailable then reports the result.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifierBuilder.build())
            .build()

        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.d(TAG, "onAvailable: network=$network")
                connectSuccess(wifi.ssid)
            }

            // On Android 10 and later with a count of 3, a failure leaves 2, so the retry goes to
            // connectByWifiNetworkSpecifierWithoutInternet. From 1 it drops to 0 and the error
            // view is shown.
            override fun onUnavailable() {
                super.onUnavailable()
                Log.d(TAG, "onAvailable: ")
                connectCount--
                if (connectCount > 0) {
                    handleWifiResult(cacheWifi)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        showErrorView()
                    }
                }
            }
        }.also {
            connectivityManager?.requestNetwork(request, it)
        }
    }

    /**
     * Connect to a Wi-Fi network by SSID, security key, and security protocol.
     * Android 10及更高版本上，支持连接没有互联网信息的WiFi设备
     *
     * @param wifi     the Wi-Fi network to connect to
     * @param pass     the Wi-Fi network password
     */
    private fun connectByWifiNetworkSpecifierWithoutInternet(
        wifi: Wifi,
        pass: String
    ) {
        Log.d(TAG, "connectByWifiNetworkSpecifier: wifi=$wifi")

        val specifierBuilder = WifiNetworkSpecifier.Builder()
            .setSsid(wifi.ssid)

        when (wifi.securityType) {
            SECURITY_TYPE_NA -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA2 -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }

            SECURITY_TYPE_WPA3 -> {
                specifierBuilder.setWpa3Passphrase(pass)
            }

            else -> {
                specifierBuilder.setWpa2Passphrase(pass)
            }
        }

        // Removing the INTERNET capability lets a device network with no internet access satisfy
        // the request.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(specifierBuilder.build())
            .build()

        // The first attempt's request is released before this one replaces its callback.
        disconnect()
        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.d(TAG, "onAvailable: network=$network")
                // Binds the whole process to this network, so the app's later sockets use the
                // device network even without internet. disconnect removes the binding.
                connectivityManager?.bindProcessToNetwork(network)
                connectSuccess(wifi.ssid)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                Log.d(TAG, "onAvailable: ")
                connectCount--
                if (connectCount > 0) {
                    handleWifiResult(cacheWifi)
                } else {
                    Handler(Looper.getMainLooper()).post {
                        showErrorView()
                    }
                }
            }
        }.also {
            connectivityManager?.requestNetwork(request, it)
        }
    }

    /**
     * Registers the device over the joined network. On success, it shows the success view, starts
     * the download, makes the dialog cancelable and reports the SSID to the owner.
     */
    private fun connectSuccess(ssid: String) {
        ConnectUtil.registerDevice(ssid, null, { connectSuccess, s ->
            if (connectSuccess){
                with(binding) {
                    flConnecting.visibility = View.GONE
                    tvConnectSuccess.visibility = View.VISIBLE
                    DownloadUtil.startDownload()
                    dialog?.setCanceledOnTouchOutside(true)
                    dialog?.setCancelable(true)
                    onSuccessCallback?.invoke(ssid)
                }
            }else{
                // A failed registration counts as a failed attempt. For example, 3 goes to 2, so
                // the next method runs with cacheWifi, and once it reaches 0 the error view is
                // shown.
                connectCount--
                if (connectCount == 0) {
                    showErrorView()
                }else{
                    handleWifiResult(cacheWifi)
                }

            }
        })
    }

    /**
     * Called with the SSID only after both the connection and registerDevice succeed.
     */
    fun setSuccessCallback(onSuccess: (ssid: String) -> Unit) {
        this.onSuccessCallback = onSuccess
    }

    fun setPermissionCallBack(onPermissionCallBack: (Int) -> Unit) {
        this.onPermissionCallBack = onPermissionCallBack
    }

    /**
     * Run from onResume on every resume after the first one.
     */
    fun setTryToConnect(onTryToConnectCallBack: () -> Unit) {
        this.onTryToConnectCallBack = onTryToConnectCallBack
    }
}
