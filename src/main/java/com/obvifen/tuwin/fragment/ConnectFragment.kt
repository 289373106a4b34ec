/*
 * Shows a list of known devices and promotional banners, and works out whether the phone is on a
 * device's Wi-Fi. The list starts from preferenceHelper's stored copy. Pull-to-refresh, showing
 * the fragment, network-change events and device-added events all lead into refreshDevice(ssid).
 * That method either falls back to the stored devices when ssid is the string "null", or asks the
 * device for its attributes through api and records them in GlobalData and preferences. When a
 * network event carries several networks, candidates are probed one by one through the
 * multipleWifi queue and tryConnect. Banners come first from a JSON cache and are then reloaded
 * from the server.
 */
package com.obvifen.tuwin.fragment

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.soldaro.alert.Alert
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.activity.DeviceDetailActivity
import com.obvifen.tuwin.activity.DeviceListActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.adapter.HomeListAdapter
import com.obvifen.tuwin.adapter.OnItemClickListener
import com.obvifen.tuwin.adapter.VerticalSpaceItemDecoration
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.BaseMainFragment
import com.obvifen.tuwin.databinding.FragmentConnectBinding
import com.obvifen.tuwin.dialog.ConnectDialog
import com.obvifen.tuwin.dialog.ConnectDialog2
import com.obvifen.tuwin.dialog.ConnectHelperDialog
import com.obvifen.tuwin.event.DeviceAddedEvent
import com.obvifen.tuwin.event.NetworkChangeEvent
import com.obvifen.tuwin.event.SoftVersionUpdateCompleteEvent
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.network.bean.BannerItem
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.CommonUtil
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.RomUtils
import com.obvifen.tuwin.utils.ServersSocketImp
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.UpgradeHelper
import com.obvifen.tuwin.utils.logging.Timber
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

class ConnectFragment : BaseMainFragment() {
    companion object {
        /**
         * Preference key for the banner list as JSON; cacheBanners writes it and loadCachedBanners
         * reads it.
         */
        private const val BANNER_CACHE_KEY = "BANNER_CACHE_KEY"
    }

    private lateinit var binding: FragmentConnectBinding
    private var mAdapter: HomeListAdapter? = null
    /**
     * Backing list given to HomeListAdapter, filled once from the stored devices in initFragment.
     */
    private val mItems: MutableList<ConnectedDevice> = ArrayList()
    private var connectDialog: ConnectDialog? = null
    /**
     * Number of setSysTime attempts left for syncTime; it is reset to 2 after each successful
     * device query, so at most two requests are sent per connection.
     */
    private var syncTimeCount = 2
    /**
     * Kept so that an earlier 4G authorization alert can be dismissed before a new one is built.
     */
    var authDialog: Dialog? = null
    /**
     * Holds the banner request so a reload or onDestroyView can dispose it.
     */
    private var bannerDisposable: Disposable? = null
    private var permissionDialog: Alert? = null

    override fun getLayoutRoot(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = FragmentConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The isRegistered check stops EventBus from throwing if this runs a second time on the same
     * instance.
     */
    override fun initFragment() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        binding.refreshLayout.setOnRefreshListener {
            refreshDevice()
        }
        binding.recyclerView.addItemDecoration(VerticalSpaceItemDecoration(CommonUtil.dpToPx(24)))
        //初始化设备列表
        mItems.addAll(preferenceHelper.getCopyData())
        // Item actions are dispatched on actionId; item can be null and is only used by the remove
        // branch.
        mAdapter = HomeListAdapter(mItems, object : OnItemClickListener {
            override fun onItemClick(position: Int, item: ConnectedDevice?, actionId: Int) {
                when (actionId) {
                    HomeListAdapter.ACTION_JUMP_TO_DEVICE_DETAIL -> {
                        Timber.e("点击设备详情")
                        (activity as? BaseActivity?)?.launchByRightToLeftAnim(DeviceDetailActivity::class.java)
                    }
                    HomeListAdapter.ACTION_ADD_DEVICE, HomeListAdapter.ACTION_ADD_SPECIAL_DEVICE -> {
                        Timber.e("点击添加设备")
                        // The requested screen opens only when show returns true. ACTION_ADD_DEVICE
                        // opens the device list, and ACTION_ADD_SPECIAL_DEVICE adds ConnectDialog2.
                        if (ConnectHelperDialog.show(requireContext(), childFragmentManager)) {
                            if (actionId == HomeListAdapter.ACTION_ADD_DEVICE) {
                                (activity as? BaseActivity?)?.launchByRightToLeftAnim(DeviceListActivity::class.java)
                            } else {
                                val fm = childFragmentManager
                                val ft = fm.beginTransaction()
                                ft.add(ConnectDialog2(), "ConnectDialog2")
                                ft.commitAllowingStateLoss()
                            }
                        }
                    }
                    HomeListAdapter.ACTION_JUMP_DEEPLINK -> {
                        Timber.e("点击deeplink")
                        // Tries three view intents in order and moves to the next URI only when no
                        // app handles the previous one; the last one is an https URI.
                        var intent = Intent(
                            "android.intent.action.VIEW", Uri.parse(
                                "tbopen://m.taobao.com/tbopen/index.html?spm=a2o5r.9022594.0.0&action=ali.open.nav&module=h5&h5Url=https%3A%2F%2Fshop.example"
                            )
                        )
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            intent = Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("tmall://page.tm/shop?shopId=YOUR_SHOP_ID")
                            )
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                intent = Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse("https://shop.example")
                                )
                                startActivity(intent)
                            }
                        }
                    }
                    HomeListAdapter.ACTION_REMOVE_SPECIAL_DEVICE -> {
                        //删除设备
                        Timber.e("点击删除设备")
                        Alert(requireContext()).builder()
                            .setTitle(getString(R.string.confirm_delete_device))
                            .setPositiveButton(getString(R.string.confirm)) {
                                // Removes the device from the adapter's list and from storage,
                                // then redraws everything; a null item does nothing.
                                item?.also {
                                    mAdapter?.deviceList?.remove(it)
                                    preferenceHelper.delete(it)
                                    mAdapter?.notifyDataSetChanged()
                                }
                            }.setNegativeButton(getString(R.string.cancel)).show()

                    }
                    HomeListAdapter.ACTION_CONTACT_SERVICE -> {
                        //点击在线客服
                        getHomeActivity()?.also { WebViewActivity.launchActivity(it, "https://work.weixin.qq.com/kfid/YOUR_KF_ID") }
                    }
                    else -> return
                }

            }

        }, { banner -> handleBannerClick(banner) })
        binding.recyclerView.adapter = mAdapter
        loadCachedBanners()
        loadBanners()

    }

    override fun lazyInitData() {

    }

    /**
     * Every time the fragment becomes visible the connection is checked again, except on Vivo
     * ROMs.
     */
    override fun fragmentShow() {
        Timber.e("fragmentShow ${this::class.simpleName}")
        if (!RomUtils.isVivo()) {
            refreshDevice()
        }
    }

    /**
     * Does nothing until the privacy agreement is accepted; the callback stops the pull-to-refresh
     * spinner and passes the SSID on, or "null" when not connected.
     */
    private fun refreshDevice() {
        if (!preferenceHelper.isAgreePrivacy()) {
            return
        }
        ConnectUtil.checkIfConnected { connected, ssid ->
            binding.refreshLayout.isRefreshing = false
            if (connected) {
                refreshDevice(ssid)
            } else {
                refreshDevice("null")
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted NetworkChangeEvent is also delivered
     * when the fragment registers. Nothing happens without the privacy agreement and both location
     * and Wi-Fi-change permissions.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNetworkChanged(event: NetworkChangeEvent) {
        if (!preferenceHelper.isAgreePrivacy()) {
            return
        }
        if (!XXPermissions.isGrantedPermission(
                requireContext(),
                arrayOf(
                    Permission.ACCESS_FINE_LOCATION,
                    Permission.CHANGE_WIFI_STATE
                )
            )
        ) {
            return
        }
        val multipleNetworks = event.networks
        
        // A null networks list means a single ordinary connection check; a list goes to the
        // multi-network handling.
        if (multipleNetworks == null) {
            ConnectUtil.checkIfConnected { connected: Boolean, ssid: String? ->
                if (connected) {
                    refreshDevice(ssid)
                } else {
                    refreshDevice("null")
                }
            }
        } else {
            //存在多wifi,识别哪个是设备的wifi
            handleMultipleWifiConnections(multipleNetworks)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSoftVersionUpdateComplete(event: SoftVersionUpdateCompleteEvent) {
        // The sticky event is removed so it is handled once and is not delivered again at the next
        // registration.
        EventBus.getDefault().removeStickyEvent(event)
        mAdapter?.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceAdded(event: DeviceAddedEvent) {
        Timber.e("收到设备添加成功事件，刷新设备列表")
        // Stored devices are read again so the new device appears at once, then the connection is
        // checked so it can be matched to the current Wi-Fi.
        val devices = preferenceHelper.getCopyData()
        Timber.e("从 PreferenceHelper 读取到 ${devices.size} 个设备")
        mAdapter?.refreshDevice(devices)
        refreshDevice()
    }
    
    /**
     * 处理多wifi连接情况，进行统一识别
     */
    private fun handleMultipleWifiConnections(networks: List<Network>) {
        var tuwinWifiFound = false
        var wifiCount = 0
        
        // 遍历所有网络，寻找设备wifi并统计WiFi网络数量
        for (network in networks) {
            ConnectUtil.checkIfConnected(network) { connected, ssid ->
                if (connected && ssid != null) {
                    tuwinWifiFound = true
                    refreshDevice(ssid)
                }
            }
            
            // 统计WiFi网络数量
            val cm = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val nc = cm.getNetworkCapabilities(network)
            if (nc?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                wifiCount++
            }
        }
        
        // 判断网络数量
        if (!tuwinWifiFound && wifiCount > 1) {
            // 有多个WiFi但不是设备的，使用SmartWifi
            showSmartWifiDialog(networks)
        } else if (!tuwinWifiFound) {
            // 只有一个WiFi，直接尝试重连
            multipleWifi.addAll(networks)
            tryConnect()
        }
        
    }
    
    /**
     * 显示SmartWifi处理对话框
     */
    private fun showSmartWifiDialog(networks: List<Network>) {
        
        // "Auto try" queues the networks exactly as the single-Wi-Fi case does; the other button
        // shows the written guide.
        Alert(requireContext()).builder()
            .setTitle(getString(R.string.multiple_wifi_detected))
            .setSubTitle(getString(R.string.wifi_connection_optimization_msg))
            .setPositiveButton(getString(R.string.auto_try_connect)) {
                // 用户选择尝试自动连接
                multipleWifi.addAll(networks)
                tryConnect()
            }
            .setNegativeButton(getString(R.string.manual_handle)) {
                // 显示详细指导
                showDetailedNetworkGuide()
            }
            .show()
    }
    
    /**
     * 显示详细的网络优化指导
     */
    private fun showDetailedNetworkGuide() {
        Alert(requireContext()).builder()
            .setTitle(getString(R.string.network_optimization_tips))
            .setSubTitle(getString(R.string.network_optimization_details))
            .setPositiveButton(getString(R.string.i_know_got_it)) {
                // After the guide is closed, a plain connection check runs without pinning a
                // specific network.
                ConnectUtil.checkIfConnected { connected: Boolean, ssid: String? ->
                    if (connected) {
                        refreshDevice(ssid)
                    } else {
                        refreshDevice("null")
                    }
                }
            }
            .show()
    }

    /**
     * FIFO queue of networks still to probe; tryConnect removes entries from the front, and both
     * multi-network branches append to the end.
     */
    var multipleWifi: MutableList<Network> = mutableListOf()

    /**
     * Takes the first queued network and checks it. Failure recurses to the next one, and an empty
     * queue ends in refreshDevice("null"), which shows stored devices and hides progress. For
     * example, with [A, B], A failing and B connecting gives refreshDevice with B's SSID, and
     * "null" is never passed.
     */
    private fun tryConnect() {
        if (multipleWifi.isNotEmpty()) {
            val network = multipleWifi.removeAt(0)
            ConnectUtil.checkIfConnected(network = network) { connected, ssid ->
                if (connected) {
                    refreshDevice(ssid)
                } else {
                    tryConnect()
                }
            }
        } else {
            // 多wifi重试已结束，标记用户侧的连接结束
            refreshDevice("null")
        }
    }

    override fun fragmentHide() {
        Timber.e("fragmentHide ${this::class.simpleName}")
    }

    /**
     * The literal string "null" marks "not on a device Wi-Fi". Any other SSID triggers a
     * deviceAttr request, and only a response containing "boardversion" counts as a device.
     */
    private fun refreshDevice(ssid: String?, needToast: Boolean = false) {
        if (TextUtils.equals(ssid, "null")) {
            mAdapter?.refreshDevice(preferenceHelper.getCopyData())
            hideProgressDialog()
            if (needToast) {
                Timber.e("判断wifi身份失败")
                ToastUtil.showMessage(getString(R.string.connection_failed_check_wifi))
            }
        } else {
            // The device query runs only when api is present.
            api?.also { serverApi ->
                NetworkUtil.bind(serverApi.deviceAttr(), object : NetworkListener() {
                    override fun onSuccess(data: HashMap<String, String>?) {
                        hideProgressDialog()
                        // A missing or incomplete response is treated as no device, and the
                        // adapter falls back to cacheDevices.
                        if (data == null || !data.containsKey("boardversion")) {
                            mAdapter?.refreshDevice(preferenceHelper.cacheDevices.toMutableList())
                            if (needToast) {
                                ToastUtil.showMessage(getString(R.string.connection_failed_check_wifi))
                            }
                            return
                        }
                        // The response becomes the global device state; currentSSID has its double
                        // quotes stripped, while the stored ConnectedDevice keeps the SSID as
                        // received.
                        GlobalData.deviceAttr = data
                        val devId = GlobalData.deviceAttr?.get("devid")
                        GlobalData.currentDevId = devId
                        GlobalData.currentSSID = ConnectUtil.removeDoubleQuotes(ssid)
                        val version: String = GlobalData.deviceAttr?.get("softversion") ?: ""
                        val boardVersion = GlobalData.deviceAttr?.get("boardversion") ?: ""

                        // The board version and software version are kept in preferences so they
                        // are still available after this session.
                        preferenceHelper.put(
                            "boardversion",
                            boardVersion
                        )
                        preferenceHelper.setLastVersion(version) //上一次使用设备的软件版本
                        ServersSocketImp.init()
                        UpgradeHelper.addVersion(version, boardVersion)
                        // Resets the retry budget before starting a new time sync for this
                        // connection.
                        syncTimeCount = 2
                        syncTime()
                        mAdapter?.also { adapter ->
                            val connectedDevice = ConnectedDevice()
                            connectedDevice.ssid = ssid
                            connectedDevice.devid = devId
                            connectedDevice.version = version
                            connectedDevice.boardversion = boardVersion
                            // The adapter is given the list that addDevice returns after it stores
                            // the device.
                            adapter.refreshDevice(
                                preferenceHelper.addDevice(
                                    connectedDevice
                                )
                            )
                        }
                        // A 4G device needs a one-time authorization. The previous alert is
                        // dismissed first so only one is open, it cannot be cancelled or dismissed
                        // by an outside touch, and declining ends the process with exitProcess(0).
                        if (GlobalData.is4GDevice() && !preferenceHelper.is4GAuth()) {
                            //未通过4g设备的用户授权
                            authDialog?.dismiss()
                            authDialog = null
                            authDialog = Alert(requireContext()).builder()
                                .setTitle(getString(R.string.user_authorization_agreement))
                                .setMsg(getString(R.string.authorization_agreement_content))
                                .setPositiveButton(getString(R.string.agree)) {
                                    preferenceHelper.agree4GAuth()
                                }
                                .setNegativeButton(getString(R.string.disagree)) { exitProcess(0) }
                                .setMsgGravity(Gravity.START)
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .show()
                        }
                        if (needToast) {
                            ToastUtil.showMessage(getString(R.string.connection_success))
                        }
                        // Any open connect dialog is closed once the device is recognised.
                        connectDialog?.dismissAllowingStateLoss()
                        connectDialog = null
                    }

                    // A failed request falls back to cacheDevices, the same as a response without
                    // "boardversion".
                    override fun onError(code: String?) {
                        hideProgressDialog()
                        mAdapter?.refreshDevice(preferenceHelper.cacheDevices.toMutableList())
                        if (needToast) {
                            ToastUtil.showMessage(getString(R.string.connection_failed_check_wifi))
                        }
                    }
                })
            }
        }
    }

    /**
     * Sends setSysTime; success ends the chain, and each error lowers syncTimeCount and tries
     * again. With a count of 2 there are two failures at most, then it stops at 0.
     */
    private fun syncTime() {
        api?.also { serverApi ->
            if (syncTimeCount > 0) {
                NetworkUtil.bind(serverApi.setSysTime(), object : NetworkListener() {
                    override fun onSuccess(data: HashMap<String, String>?) {}
                    override fun onError(code: String?) {
                        syncTimeCount--
                        syncTime()
                    }
                })
            }
        }
    }


    /**
     * Returns null when the host is not a HomeActivity; requireActivity throws if the fragment is
     * detached.
     */
    private fun getHomeActivity(): HomeActivity? {
        return requireActivity() as? HomeActivity?
    }

    /**
     * Unregisters from EventBus and disposes the banner request so no event or banner result is
     * handled after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        bannerDisposable?.dispose()
        bannerDisposable = null
    }

    /**
     * Needs the privacy agreement. Any earlier request is disposed first; on success the adapter
     * and the cache are both updated, and on error it only logs, so the cached banners stay on
     * screen.
     */
    private fun loadBanners() {
        if (!preferenceHelper.isAgreePrivacy()) {
            return
        }
        bannerDisposable?.dispose()
        bannerDisposable = api?.getBanners()
            ?.subscribe({ banners ->
                mAdapter?.updateBanners(banners)
                cacheBanners(banners)
            }, { throwable ->
                Timber.e(throwable, "load banners failed")
            })
    }

    private fun handleBannerClick(banner: BannerItem) {
        // A banner with a null or blank link is ignored.
        if (banner.link.isNullOrBlank()) return
        getHomeActivity()?.let { activity ->
            WebViewActivity.launchActivity(activity, banner.link, banner.title)
        }
    }

    /**
     * Serializes the banner list with Gson into preferences; any failure is only logged.
     */
    private fun cacheBanners(banners: List<BannerItem>) {
        try {
            val json = Gson().toJson(banners)
            preferenceHelper.put(BANNER_CACHE_KEY, json)
        } catch (throwable: Exception) {
            Timber.e(throwable, "cache banners failed")
        }
    }

    /**
     * Returns true only when a non-empty cached list was parsed and passed to the adapter. A
     * missing key, an empty list or a parse error returns false.
     */
    private fun loadCachedBanners(): Boolean {
        try {
            val json = preferenceHelper.get(BANNER_CACHE_KEY) ?: return false
            val type = object : TypeToken<List<BannerItem>>() {}.type
            val banners: List<BannerItem> = Gson().fromJson(json, type)
            if (banners.isNotEmpty()) {
                mAdapter?.updateBanners(banners)
                return true
            }
        } catch (throwable: Exception) {
            Timber.e(throwable, "load cached banners failed")
        }
        return false
    }
}
