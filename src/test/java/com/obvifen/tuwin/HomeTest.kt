/*
 * Drives Home through Robolectric against the camera and cloud stubs that Host starts before each
 * test and stops after. The privacy policy is agreed in advance, so Home opens straight onto its
 * list. Each test seeds saved devices in the preference helper, launches through the splash, and
 * then reads the RecyclerView's adapter and its view holders. The row and banner helpers scroll a
 * position into view and idle the looper first, because a view holder exists only for a laid-out
 * row. Background recognition is awaited with Host.until, which polls the main looper until a
 * condition holds.
 */
package com.obvifen.tuwin

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.adapter.BannerPagerAdapter
import com.obvifen.tuwin.adapter.HomeListAdapter
import com.obvifen.tuwin.model.ConnectedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Home's dashboard, recognising the camera on the phone's Wi-Fi, and deleting a saved device. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Read through TuwinApplication.instance on every access, so it reaches the helper of the
     * application that is current when it is used.
     */
    private val prefs get() = TuwinApplication.instance.preferenceHelper

    @Before
    fun setUp() {
        Host.start()
        // Agreeing before launch keeps the privacy dialog from showing, so
        // ShadowDialog.getLatestDialog later returns the dialogs these tests themselves wait for.
        prefs.agreePrivacy()
    }

    @After
    fun tearDown() {
        Host.stop()
    }

    private fun launch() = Host.launch()

    private fun list(home: HomeActivity) = home.findViewById<RecyclerView>(R.id.recycler_view)
    /**
     * These are the devices the adapter is showing, as distinct from prefs.cacheDevices, which is
     * what was saved; the cast fails if the list's adapter is not a HomeListAdapter.
     */
    private fun devices(home: HomeActivity) = (list(home).adapter as HomeListAdapter).deviceList

    /** The row at the position, scrolled into view. */
    private fun row(home: HomeActivity, position: Int): View {
        list(home).scrollToPosition(position)
        Host.idle()
        // The !! fails the test if the row still has no view holder after scrolling and idling.
        return list(home).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The banner page now shown on Home. */
    private fun banner(home: HomeActivity): View? {
        // Position 0 is the banner row, the first in the row order listed in the dashboard test.
        val pager = row(home, 0).findViewById<ViewPager2>(R.id.view_pager_banner)
        // ViewPager2 holds its pages in an inner RecyclerView as its first child; the page is
        // found by currentItem and is null while that page is not bound.
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)?.itemView
    }

    /**
     * Queried afresh on each call, so Host.until can poll it while banners are still loading.
     */
    private fun bannerCount(home: HomeActivity) =
        (row(home, 0).findViewById<ViewPager2>(R.id.view_pager_banner).adapter as BannerPagerAdapter).realCount()

    @Test
    fun dashboardShowsActiveBannersInOrderAndCachesThem() {
        // One saved device gives exactly one device row, which makes the five-row count below.
        prefs.addDevice(ConnectedDevice(ssid = "TW_CAM_000009", devid = "TW9"))
        val home = launch()
        // Banners arrive from the cloud stub asynchronously, so the count is polled rather than
        // read once.
        assertTrue(Host.until { bannerCount(home) == 2 })
        // rows: banner, device title, service card, the saved device, add device
        assertEquals(5, list(home).adapter!!.itemCount)
        assertEquals(HomeListAdapter.VIEW_TYPE_ADD_DEVICE, list(home).adapter!!.getItemViewType(4))
        // Clicking the current page's image must start WebViewActivity with that banner's address
        // in the "url" extra.
        banner(home)!!.findViewById<View>(R.id.iv_banner).performClick()
        val web = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // sort_order 1 first; the inactive banner dropped
        assertEquals("https://support.example/#/", web.getStringExtra("url"))
        // The stored cache holds only the kept banners, so the inactive one's title must not
        // appear in it.
        assertFalse(prefs.get("BANNER_CACHE_KEY")!!.contains("Old offer"))

        // without the cloud, the next start shows the cached list
        Host.cloud!!.stop()
        // The cloud is stopped, so a fresh launch cannot fetch banners, and a count of 2 can only
        // come from the list cached under BANNER_CACHE_KEY.
        assertEquals(2, bannerCount(launch()))
    }

    @Test
    fun cameraOnTheWifiIsRecognisedSavedAndShownConnectedFirst() {
        prefs.addDevice(ConnectedDevice(ssid = "TW_CAM_000009", devid = "TW9"))
        // Offsets the camera stub's clock from the phone's, so the last check can see the app
        // setting it.
        Host.setCamera("clock.offset", "3600")
        // The default joinWifi puts the phone on TUWIN_0A1B2C, the SSID the recognised camera must
        // carry below.
        Host.joinWifi()
        val home = launch()
        // Recognition is done once the first listed device is connected; the camera on the Wi-Fi
        // is listed ahead of the saved TW9 device.
        assertTrue(Host.until { devices(home).firstOrNull()?.isConnected == true })
        val device = devices(home)[0]
        assertEquals("TW2025000001", device.devid)
        assertEquals("TUWIN_0A1B2C", device.ssid)
        // The recognised camera is saved beside the device already stored, not in its place;
        // sorting keeps the check independent of save order.
        assertEquals(listOf("TW2025000001", "TW9"), prefs.cacheDevices.mapNotNull { it.devid }.sorted())
        assertEquals("TUWIN_0A1B2C", GlobalData.currentSSID)
        // The camera's software version is recorded as the last version seen.
        assertEquals("V1.0.1", prefs.getLastVersion())
        // Row 3 is the connected camera and offers the detail button; row 4 is the saved TW9
        // device, which is not connected and hides it.
        assertEquals(View.VISIBLE, row(home, 3).findViewById<View>(R.id.btn_device_detail).visibility)
        assertEquals(View.GONE, row(home, 4).findViewById<View>(R.id.btn_device_detail).visibility)
        // the camera's clock was set to the phone's
        assertTrue(Host.until { !File(Host.cameraData.toFile(), "camera.properties").readText().contains("clock.offset=3600") })
    }

    @Test
    fun severalWifiNetworksAskForHelpUnlessTheCamerasIsAmongThem() {
        prefs.addDevice(ConnectedDevice(ssid = "TUWIN_0A1B2C", devid = "TW2025000001"))
        // The test runs with location and Wi-Fi change permissions already held.
        shadowOf(TuwinApplication.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CHANGE_WIFI_STATE)
        // Two networks that aren't the saved camera's, each with its own id, so the app sees
        // several Wi-Fi networks at once.
        Host.joinWifi("HomeWifi", 101)
        Host.joinWifi("OfficeWifi", 102)
        val home = launch()
        val several = ShadowDialog.getLatestDialog()
        assertEquals(home.getString(R.string.multiple_wifi_detected),
            several.findViewById<TextView>(com.minevio.alert.R.id.txt_title).text)
        several.findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick() // try automatically
        // Half a second of looper runs gives the automatic attempt its chance; the device must
        // stay disconnected because neither network is the camera.
        Host.idle(500)
        assertFalse(devices(home).single().isConnected)

        // Rejoining id 102 with the default SSID turns that network into the camera's, and
        // joinWifi calls onAvailable on the registered callbacks again.
        Host.joinWifi(id = 102) // the second network is now the camera's
        assertTrue(Host.until { devices(home).single().isConnected })
        // The latest dialog is still the first one, so no second several-networks dialog was
        // raised.
        assertEquals(several, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aNetworkWithoutBoardversionIsNotACamera() {
        prefs.addDevice(ConnectedDevice(ssid = "TUWIN_0A1B2C", devid = "TW2025000001"))
        // A null value removes attr.boardversion from the stub's settings file.
        Host.setCamera("attr.boardversion", null)
        Host.joinWifi()
        val home = launch()
        // A fixed two-second wait, because what is checked is something not happening.
        Host.idle(2000)
        // Host.start cleared deviceAttr, so null here means the app never accepted the camera's
        // attributes.
        assertNull(GlobalData.deviceAttr)
        assertEquals(1, devices(home).size)
        assertFalse(devices(home)[0].isConnected)
        // The saved device's row, at position 3, shows the lost-connection button instead.
        assertEquals(View.VISIBLE, row(home, 3).findViewById<View>(R.id.btn_lost_connection).visibility)
    }

    @Test
    fun a4gBoardAsksForConsentOnce() {
        // With this board version, recognition must end in a consent dialog.
        Host.setCamera("attr.boardversion", "Hi.C610B.4G.GC2053")
        Host.joinWifi()
        launch()
        // No other dialog is expected here because privacy is already agreed.
        assertTrue(Host.until { ShadowDialog.getLatestDialog()?.isShowing == true })
        val consent = ShadowDialog.getLatestDialog()
        consent.findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick()
        // Accepting stores the consent in the preferences.
        assertTrue(prefs.is4GAuth())
        // the next recognition asks no more
        prefs.setLastVersion(null)
        launch()
        // Waits for that recognition before checking that no new dialog appeared.
        assertTrue(Host.until { prefs.getLastVersion() != null })
        assertEquals(consent, ShadowDialog.getLatestDialog())
    }

    @Test
    fun deletingASavedDeviceRemovesItsRowForGood() {
        // neither camera reported a devid: only the one deleted goes
        prefs.addDevice(ConnectedDevice(ssid = "TW_CAM_000009"))
        // Neither device has a devid, so the two can only be told apart by SSID, and deletion must
        // remove just the chosen one.
        prefs.addDevice(ConnectedDevice(ssid = "TW_CAM_000008"))
        val home = launch()
        // Row 3 is the first saved device, TW_CAM_000009, as the SSID left at the end confirms.
        row(home, 3).findViewById<View>(R.id.btn_delete).performClick()
        // Confirms the deletion in its dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick()
        Host.idle()
        // Still five rows: banner, title, service card, the one remaining device and add device.
        assertEquals(5, list(home).adapter!!.itemCount)
        home.finish()
        // A fresh launch also shows five rows, so the deletion reached the preferences and not
        // just the adapter.
        assertEquals(5, list(launch()).adapter!!.itemCount)
        assertEquals(listOf("TW_CAM_000008"), prefs.cacheDevices.map { it.ssid })
    }
}
