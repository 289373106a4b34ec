package com.obvifen.tuwin.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.model.ConnectedDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ConnectUtilTest {

    private fun connectedTo(ssid: String): Pair<Boolean, String?> {
        val app = TuwinApplication.instance
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        var result: Pair<Boolean, String?>? = null
        ConnectUtil.checkIfConnected { connected, found -> result = Pair(connected, found) }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun checkIfConnectedTellsACameraWifiFromAnother() {
        assertEquals(Pair(true, "TUWIN_A1"), connectedTo("TUWIN_A1"))
        assertEquals(Pair(false, "TUWIN-A1"), connectedTo("TUWIN-A1"))
        assertEquals(Pair(false, "HomeWifi"), connectedTo("HomeWifi"))
        // A saved device's SSID counts as a camera's even without the TUWIN_ name.
        TuwinApplication.instance.preferenceHelper.addDevice(ConnectedDevice().apply { ssid = "\"MyCam\"" })
        assertEquals(Pair(true, "MyCam"), connectedTo("MyCam"))
    }
}
