package com.obvifen.tuwin

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.billy.android.loading.Gloading
import com.obvifen.tuwin.databinding.ViewGlobalLoadingStatusBinding
import com.obvifen.tuwin.event.NetworkChangeEvent
import com.obvifen.tuwin.network.BaseApi
import com.obvifen.tuwin.network.CommonRetrofit
import com.obvifen.tuwin.network.GlideNetworkModule
import com.obvifen.tuwin.network.PreferenceHelper
import com.obvifen.tuwin.network.ServerApi
import com.obvifen.tuwin.network.TuwinApi
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.DownloadUtil
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.UpgradeHelper
import com.obvifen.tuwin.utils.logging.Timber
import com.obvifen.tuwin.utils.wifi.LogHelper
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst

class TuwinApplication : Application() {

    lateinit var preferenceHelper: PreferenceHelper
        private set

    lateinit var serverApi: ServerApi
        private set

    /** The Wi-Fi networks now available, as the last NetworkChangeEvent carries them. */
    private val wifiNetworks = CopyOnWriteArrayList<Network>()

    override fun onCreate() {
        super.onCreate()
        app = this
        Timber.plant(Timber.FileTree(LogHelper.appLogFile()))
        preferenceHelper = PreferenceHelper(this)
        initRest()
        Gloading.initDefault(GlobalLoadingAdapter())
        registerNetworkCallback()
        // The consent dialog runs initThirdLibs on first launch; later launches run it here.
        if (preferenceHelper.isAgreePrivacy()) {
            initThirdLibs()
        }
    }

    /**
     * The libraries that may only start once the user agreed to the privacy policy, and the
     * firmware check against the cloud.
     */
    fun initThirdLibs() {
        DownloadUtil.init()
        WebViewCacheInterceptorInst.getInstance().init(WebViewCacheInterceptor.Builder(this))
        UpgradeHelper.silenceDownload()
    }

    /**
     * (Re)builds the camera API against GlobalData.deviceRetrofitUrl, over the network the process
     * is bound to, or else the camera's Wi-Fi, or else the default route.
     */
    fun initRest() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.boundNetworkForProcess ?: GlideNetworkModule.getCurrentWifiNetwork(this)
        val baseApi = CommonRetrofit(this, GlobalData.deviceRetrofitUrl).getCommonApi(BaseApi::class.java, network)
        if (::serverApi.isInitialized) {
            serverApi.baseApi = baseApi
        } else {
            serverApi = ServerApi(baseApi)
        }
    }

    /** Builds the cloud API anew before each cloud call. */
    fun refreshTuwinApi() {
        serverApi.tuwinApi = CommonRetrofit(this).getCommonApi(TuwinApi::class.java, null)
    }

    fun handleRecord(change: Boolean, callback: ((Boolean) -> Unit)? = null) =
        handleRecord(expectedCamStatus = change, callback = callback)

    /**
     * Brings the camera to recording (expectedCamStatus true) or to standby (false): reads its
     * work state and sends RTSPSTART or RTSPSTOP only when it differs. The callback gets, on the
     * main thread, whether the camera is now in that state. With loading, a progress dialog shows
     * on the current screen meanwhile; with shouldShowToast, a failure's message is toasted.
     */
    fun handleRecord(
        loading: Boolean = false,
        loadingMsg: String? = null,
        shouldShowToast: Boolean = false,
        expectedCamStatus: Boolean,
        callback: ((Boolean) -> Unit)? = null
    ) {
        val api = serverApi
        val observable = api.workState().flatMap { state ->
            if ((state["running"] == "true") == expectedCamStatus) Observable.just(state)
            else api.workModeCMD(if (expectedCamStatus) "RTSPSTART" else "RTSPSTOP")
        }
        val activity = if (loading) ActivityStack.getInstance().currentActivity() else null
        NetworkUtil.bind(loadingMsg ?: getString(R.string.loading_ellipsis), observable, object : NetworkListener() {
            override fun onLoading(msg: String?) {
                activity?.showProgressDialog(msg)
            }

            override fun onSuccess(data: HashMap<String, String>?) {
                activity?.hideProgressDialog()
                callback?.invoke(true)
            }

            override fun onError(msg: String?) {
                activity?.hideProgressDialog()
                if (shouldShowToast) ToastUtil.showMessage(msg)
                callback?.invoke(false)
            }
        })
    }

    /** Posts the available Wi-Fi networks as a sticky NetworkChangeEvent whenever they change. */
    private fun registerNetworkCallback() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                wifiNetworks.addIfAbsent(network)
                EventBus.getDefault().postSticky(NetworkChangeEvent(wifiNetworks.toList()))
            }

            override fun onLost(network: Network) {
                wifiNetworks.remove(network)
                EventBus.getDefault().postSticky(NetworkChangeEvent(wifiNetworks.toList()))
            }
        })
    }

    /** Gloading's status views, on the view_global_loading_status layout. */
    private class GlobalLoadingAdapter : Gloading.Adapter {
        override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
            val view = convertView as? LoadingStatusView ?: LoadingStatusView(holder.context, holder.retryTask)
            view.setStatus(status, holder.getData<Any?>() as? String)
            return view
        }
    }

    /** Loading shows the spinner; failed and empty show an image and a text, failed retries on a tap. */
    private class LoadingStatusView(context: Context, private val retryTask: Runnable?) : LinearLayout(context) {
        private val binding: ViewGlobalLoadingStatusBinding

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            binding = ViewGlobalLoadingStatusBinding.inflate(LayoutInflater.from(context), this)
        }

        fun setStatus(status: Int, message: String?) {
            visibility = if (status == Gloading.STATUS_LOAD_SUCCESS) GONE else VISIBLE
            val loading = status == Gloading.STATUS_LOADING
            binding.loading.visibility = if (loading) VISIBLE else GONE
            binding.image.visibility = if (loading) GONE else VISIBLE
            when (status) {
                Gloading.STATUS_LOADING -> binding.text.setText(R.string.loading_hard_work)
                Gloading.STATUS_LOAD_FAILED -> {
                    binding.image.setImageResource(R.drawable.ic_cannot_use)
                    binding.text.text = if (message.isNullOrEmpty()) context.getString(R.string.loading_failed)
                    else context.getString(R.string.loading_failed) + " (" + message + ")"
                }
                Gloading.STATUS_EMPTY_DATA -> {
                    binding.image.setImageResource(R.drawable.icon_empty)
                    binding.text.setText(R.string.no_download_content)
                }
            }
            setOnClickListener(if (status == Gloading.STATUS_LOAD_FAILED && retryTask != null) {
                View.OnClickListener { retryTask.run() }
            } else null)
        }
    }

    companion object {
        private lateinit var app: TuwinApplication

        @get:JvmName("instance")
        val instance: TuwinApplication
            get() = app

        @JvmStatic
        fun getInstance(): TuwinApplication = app
    }
}
