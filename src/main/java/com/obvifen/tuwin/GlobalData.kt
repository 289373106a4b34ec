/*
 * Singleton holding process-wide state about the connected device, read and written directly by
 * other code; assigning deviceAttr may also set the 4G flag.
 */
package com.obvifen.tuwin

import android.net.Network
import com.obvifen.tuwin.utils.logging.Timber

object GlobalData {
    // 当前连接的设备ip地址
    var deviceIpAddress: String? = null
    // 当前连接的设备id
    var currentDevId: String? = null
    // 当前连接的设备的Network
    var currentMultipleWifi: Network? = null
    // 当前连接的wifi
    var currentSSID: String? = null
    // 设备的主机地址，未设置时为 192.168.0.1
    var deviceHostAddress: String? = null
        get() = field ?: "192.168.0.1"
    /**
     * Renaming the JVM getter avoids a clash with the is4GDevice() function below, which would
     * have the same JVM signature.
     */
    @get:JvmName("is4GDeviceFlag")
    var is4GDevice: Boolean = false
    fun is4GDevice() = is4GDevice
    // 设备属性；boardversion 含 4G 型号时标记为4G设备
    var deviceAttr: HashMap<String, String>? = null
        set(value) {
            field = value
            // A null or non-matching map leaves is4GDevice unchanged, and this setter never sets
            // it back to false.
            if (value != null) {
                if (value["boardversion"]?.contains("Hi.C610B.4G.GC2053") == true) {
                    Timber.e("是4G设备")
                    is4GDevice = true
                }
            }
        }

    val deviceRetrofitUrl: String
        get() = "http://$deviceHostAddress"
}
