package com.obvifen.tuwin.utils

import com.obvifen.tuwin.Host
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.model.ConnectedDevice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectUtilTest {

    private fun onWifi(ssid: String): Pair<Boolean, String?>? {
        Host.joinWifi(ssid)
        var result: Pair<Boolean, String?>? = null
        ConnectUtil.checkIfConnected { connected, found -> result = Pair(connected, found) }
        Host.idle()
        return result
    }

    @Test
    fun checkIfConnectedTellsACameraWifiFromAnother() {
        assertEquals(Pair(true, "TUWIN_A1"), onWifi("TUWIN_A1"))
        assertEquals(Pair(false, "TUWIN-A1"), onWifi("TUWIN-A1"))
        assertEquals(Pair(false, "HomeWifi"), onWifi("HomeWifi"))
        // a saved device's SSID is a camera's even without the TUWIN_ name
        TuwinApplication.instance.preferenceHelper.addDevice(ConnectedDevice(ssid = "\"MyCam\""))
        assertEquals(Pair(true, "MyCam"), onWifi("MyCam"))
    }
}
