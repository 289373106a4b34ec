package com.obvifen.tuwin.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.network.GlideNetworkModule
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil
import java.net.Inet4Address
import java.util.HashMap

/**
 * Finds the camera's Wi-Fi. A network is the camera's when its SSID matches TUWIN_ followed by
 * letters and digits (the pattern WifiUtil scans for) or is one of the saved devices' SSIDs.
 */
object ConnectUtil {
    private val deviceSSID = Regex("^TUWIN_[a-zA-Z0-9]+$")
    private val mainHandler = Handler(Looper.getMainLooper())

    private val context: Context get() = TuwinApplication.instance
    private val connectivityManager
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Removes the double quotes Android puts around an SSID. */
    fun removeDoubleQuotes(ssid: String?): String? = ssid?.replace("\"", "")

    /** The SSID of the Wi-Fi the phone is on, without quotes, or null when it is not known. */
    fun getCurrentSSID(): String? = cleanSSID(wifiManager.connectionInfo?.ssid)

    fun isConnectedTUWIN(): Boolean = isDeviceSSID(getCurrentSSID())

    /** Sends all of the app's traffic over the given network. */
    fun bindDeviceWifi(network: Network) {
        connectivityManager.bindProcessToNetwork(network)
    }

    /**
     * Tells whether the given network, or without one the current Wi-Fi, is a camera's, and binds
     * the process to it when it is. The callback runs before this returns, with the SSID found.
     */
    fun checkIfConnected(network: Network? = null, callback: (connected: Boolean, ssid: String?) -> Unit) {
        val ssid = if (network == null) getCurrentSSID() else ssidOf(network)
        val connected = isDeviceSSID(ssid)
        if (connected) {
            (network ?: GlideNetworkModule.getCurrentWifiNetwork(context))?.let { bindDeviceWifi(it) }
        }
        callback(connected, ssid)
    }

    /**
     * Registers this phone's address on the camera network (the given one, or the current camera
     * Wi-Fi) with the camera. The callback runs on the main thread: true on success, or false with
     * the error message.
     */
    fun registerDevice(ssid: String, network: Network?, callback: (Boolean, String?) -> Unit) {
        val ip = phoneAddress(network ?: GlideNetworkModule.getCurrentWifiNetwork(context))
        if (ip == null) {
            mainHandler.post { callback(false, null) }
            return
        }
        GlobalData.deviceIpAddress = ip
        val app = TuwinApplication.instance
        app.initRest()
        NetworkUtil.bind(app.serverApi.registerDevice(ip), object : NetworkListener() {
            override fun onSuccess(data: HashMap<String, String>?) {
                GlobalData.currentSSID = removeDoubleQuotes(ssid)
                callback(true, null)
            }

            override fun onError(msg: String?) {
                callback(false, msg)
            }
        }, false)
    }

    private fun isDeviceSSID(ssid: String?): Boolean {
        if (ssid.isNullOrEmpty()) return false
        return deviceSSID.matches(ssid) ||
            TuwinApplication.instance.preferenceHelper.getCacheSSID().contains(ssid)
    }

    private fun cleanSSID(raw: String?) =
        removeDoubleQuotes(raw)?.takeIf { it.isNotEmpty() && it != "<unknown ssid>" }

    /**
     * The SSID of a Wi-Fi network, null for other networks. Where the system hides it from the
     * network's own info, the phone's current Wi-Fi SSID is taken.
     */
    private fun ssidOf(network: Network): String? {
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cleanSSID((capabilities.transportInfo as? WifiInfo)?.ssid)?.let { return it }
        }
        return getCurrentSSID()
    }

    /** This phone's IPv4 address on the network, or on the current Wi-Fi when none is given. */
    private fun phoneAddress(network: Network?): String? {
        network?.let { connectivityManager.getLinkProperties(it) }?.linkAddresses
            ?.firstOrNull { it.address is Inet4Address }
            ?.let { return it.address.hostAddress }
        @Suppress("DEPRECATION")
        val ip = wifiManager.connectionInfo?.ipAddress ?: 0
        if (ip == 0) return null
        return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
    }
}
