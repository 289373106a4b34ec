/*
 * Robolectric tests that start the app at its splash screen, follow it to Home and then add a
 * camera over Wi-Fi or reconnect to a saved one. Each step takes the intent the current screen
 * just started, checks its target class and builds that activity from the same intent, so the
 * tests follow the app's own navigation. Between taps, Host is idled or advanced, and Host.until
 * waits for results that arrive later. Host is started before each test and stopped after it. The
 * privacy agreement is stored in preferences before any activity is built.
 */
package com.obvifen.tuwin

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.obvifen.tuwin.activity.ConnectHelperActivity
import com.obvifen.tuwin.activity.DeviceListActivity
import com.obvifen.tuwin.activity.FlashActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.adapter.HomeListAdapter
import com.obvifen.tuwin.dialog.ConnectDialog
import com.obvifen.tuwin.fragment.ConnectFragment
import com.obvifen.tuwin.model.ConnectedDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Adding a camera over Wi-Fi from Home, and reconnecting one that doesn't answer. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceTest {
    /**
     * A getter, so each read goes to TuwinApplication.instance as it is at the time of the call.
     */
    private val app get() = TuwinApplication.instance

    @Before
    fun setUp() {
        Host.start()
        app.preferenceHelper.agreePrivacy()
    }

    @After
    fun tearDown() {
        Host.stop()
    }

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each started screen can be
     * followed only once; if nothing was started, reading its component fails the test.
     */
    private fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun launch(): ActivityController<HomeActivity> {
        // Home is expected only after the splash has been built and Host has been advanced by 600;
        // follow then asserts that Home is what the splash started.
        val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
        Host.advance(600)
        return follow(flash, HomeActivity::class.java)
    }

    private fun row(home: HomeActivity, position: Int): View {
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        // Scrolling and idling first makes the holder for the position exist, because
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, and the !!
        // turns that into a failure.
        list.scrollToPosition(position)
        Host.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * single fails if Home holds no ConnectFragment or more than one.
     */
    private fun connectFragment(home: HomeActivity) =
        home.supportFragmentManager.fragments.single { it is ConnectFragment }

    private fun click(fragment: Fragment?, id: Int) {
        // The fragment comes straight from findFragmentByTag, so a dialog that was never shown
        // fails here instead of being skipped.
        fragment!!.requireView().findViewById<View>(id).performClick()
        Host.idle()
    }

    /** The user leaves for the system's Wi-Fi settings and comes back. */
    private fun leaveAndReturn(controller: ActivityController<*>) {
        // Asserts that the app opened the system's Wi-Fi settings. The pause, stop, restart, start
        // and resume calls then give the screen the callbacks that a trip to another app and back
        // would cause.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        controller.pause().stop()
        controller.restart().start().resume()
    }

    @Test
    fun addingACameraEndsWithItConnectedOnHome() {
        val home = launch().get()
        val addRow = 3 // no saved device: banner, title, service card, add device
        row(home, addRow).performClick()
        Host.idle()
        // the helper dialog asks for what the camera's Wi-Fi needs; the user allows it
        val helper = connectFragment(home).childFragmentManager.findFragmentByTag("ConnectHelperDialog")
        // The permissions are granted before submit, and the assert below checks that the helper
        // dialog then closes.
        shadowOf(app).grantPermissions(*connectPermissions)
        click(helper, R.id.btn_submit)
        assertFalse(helper!!.isAdded)

        Thread.sleep(600) // the row takes one tap per 500 ms
        row(home, addRow).performClick()
        // The second tap, made once the helper has been allowed, opens the device list instead of
        // the helper.
        val deviceList = follow(home, DeviceListActivity::class.java).get()
        deviceList.findViewById<View>(R.id.btn_ride5_helper).performClick()
        val steps = follow(deviceList, ConnectHelperActivity::class.java)
        val pager = steps.get().findViewById<ViewPager>(R.id.view_pager)
        // The pager keeps more than one page as children, so the button is found by its text
        // across all of them; single fails if no page, or two pages, show that text.
        fun pageButton(text: Int) = (0 until pager.childCount)
            .map { pager.getChildAt(it).findViewById<TextView>(R.id.btn_action) }
            .single { it.text == steps.get().getString(text) }
        pageButton(R.string.connect_step1_button).performClick()
        Host.idle()
        assertEquals(1, pager.currentItem)
        pageButton(R.string.connect_step2_button).performClick()
        Host.idle()
        // Submitting ConnectDialog2 comes just before the clipboard check, so the clipboard text
        // is expected from that step.
        click(steps.get().supportFragmentManager.findFragmentByTag("ConnectDialog2"), R.id.btn_submit)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("12345678", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The phone joins the camera's SSID before the user returns, so the screens see that
        // network on resume.
        Host.joinWifi("TW_CAM_000001")
        leaveAndReturn(steps)
        // Both the step screen and the device list must finish after the return.
        assertTrue(Host.until { steps.get().isFinishing && deviceList.isFinishing })
        val devices = (home.findViewById<RecyclerView>(R.id.recycler_view).adapter as HomeListAdapter).deviceList
        // firstOrNull keeps the check false, without throwing, while the list is still empty.
        assertTrue(Host.until { devices.firstOrNull()?.isConnected == true })
        assertEquals("TW2025000001", devices.single().devid)
        assertEquals(listOf("TW_CAM_000001"), app.preferenceHelper.getCacheSSID())
    }

    @Test
    fun aCameraThatDoesNotAnswerShowsTheFailureAlertWithHelp() {
        // With this device saved, position 3 is the row whose lost-connection button is tapped.
        app.preferenceHelper.addDevice(ConnectedDevice(ssid = "TW_CAM_000001", devid = "TW2025000001"))
        shadowOf(app).grantPermissions(*connectPermissions)
        val homeController = launch()
        val home = homeController.get()
        row(home, 3).findViewById<View>(R.id.btn_lost_connection).performClick()
        Host.idle()
        click(connectFragment(home).childFragmentManager.findFragmentByTag("ConnectDialog2"), R.id.btn_submit)
        // The camera is stopped before the return, so the connection attempt gets no answer.
        Host.camera!!.stop()
        leaveAndReturn(homeController)
        // This waits up to 8000 for a dialog with the failure title; the safe calls keep the check
        // false while no dialog is shown.
        assertTrue(Host.until(8000) {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.minevio.alert.R.id.txt_title)?.text ==
                home.getString(R.string.dialog_wifi_connection_failed)
        })
        // The alert's positive button must open WebViewActivity with the help URL as its "url"
        // extra.
        ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick()
        val help = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, help.component!!.className)
        assertEquals("http://wifihelp.example/#/", help.getStringExtra("url"))
    }

    @Test
    fun connectDialogKeepsConnectingOnceThePermissionsAreGranted() {
        // Only these two are granted, fewer than connectPermissions, and the dialog must still
        // show its connecting view.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CHANGE_WIFI_STATE)
        val home = launch().get()
        // device is set before show, so the dialog already has the SSID when its view is created.
        val dialog = ConnectDialog().apply { device = ConnectedDevice(ssid = "TW_CAM_000001") }
        dialog.show(home.supportFragmentManager, "ConnectDialog")
        Host.idle()
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.fl_connecting).visibility)
    }
}

/**
 * This is spread with * into grantPermissions by two tests that go through the connect flow.
 */
private val connectPermissions = arrayOf(
    android.Manifest.permission.ACCESS_FINE_LOCATION,
    android.Manifest.permission.READ_MEDIA_IMAGES,
    android.Manifest.permission.READ_MEDIA_VIDEO
)
