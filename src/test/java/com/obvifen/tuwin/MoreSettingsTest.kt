/*
 * Tests the camera settings screen and the storage screen against the camera stub, checking each
 * effect through the stub's CGI replies or its camera.properties. open() repeats the recognition
 * that normally comes before the screen: it reads getdeviceattr, fills GlobalData, saves the
 * device and then builds MoreSettingsActivity. It must therefore run after Host.start and before
 * any binding is read. Dialogs are found by a view id they contain, by polling ShadowDialog's
 * shown dialogs, and bottom-list choices are tapped by their text.
 */
package com.obvifen.tuwin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.activity.MoreSettingsActivity
import com.obvifen.tuwin.activity.StorageManagerActivity
import com.obvifen.tuwin.databinding.ActivityMoreSettingsBinding
import com.obvifen.tuwin.databinding.ActivityStorageManagerBinding
import com.obvifen.tuwin.dialog.ProgressDialog
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.network.transform.StringResultFunc
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.Properties
import com.minevio.alert.R as AlertR

/** J15–J18: the camera's settings screen and its storage screen, against the camera stand-in. */
@RunWith(RobolectricTestRunner::class)
class MoreSettingsTest {
    /**
     * The camera's own Wi-Fi name, as the unchanged-name check in
     * wifiNameThePatternRefusesIsNotSent expects.
     */
    private val ssid = "TW_CAM_000001"
    private val app get() = TuwinApplication.instance

    @Before
    fun setUp() = Host.start()

    @After
    fun tearDown() = Host.stop()

    /** The camera recognised as ConnectFragment does it, then the screen DeviceDetail's "more" starts. */
    private fun open(): Pair<MoreSettingsActivity, ActivityMoreSettingsBinding> {
        app.initRest()
        // Parses the raw reply with the app's own StringResultFunc, so keys such as devid and
        // softversion are read as the app reads them.
        val attr = StringResultFunc().apply(Host.cgi("getdeviceattr"))
        GlobalData.deviceAttr = attr
        GlobalData.currentDevId = attr["devid"]
        GlobalData.currentSSID = ssid
        app.preferenceHelper.addDevice(ConnectedDevice(ssid = ssid, devid = attr["devid"], version = attr["softversion"]))
        val more = Robolectric.buildActivity(MoreSettingsActivity::class.java,
            Intent(app, MoreSettingsActivity::class.java)).setup().get()
        // Returns the screen together with its binding, so switches and texts can be driven
        // directly.
        return more to binding(more)
    }

    /** The screen's own view binding. */
    private fun <B> binding(activity: Activity): B =
        @Suppress("UNCHECKED_CAST")
        (activity.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(activity) as B)

    /**
     * Takes the quoted value attribute from the reply, or null if the reply has none.
     */
    private fun camera(type: String) =
        Regex("value=\"(.*)\"").find(Host.cgi("getcommparam", "?-type=$type"))?.groupValues?.get(1)

    /**
     * Polls, because a change reaches the camera asynchronously.
     */
    private fun cameraIs(type: String, value: String) = Host.until { camera(type) == value }

    private fun dialogWith(id: Int): Dialog {
        var found: Dialog? = null
        assertTrue(Host.until {
            // lastOrNull takes the newest showing dialog that contains the id, so an older dialog
            // still open is not chosen.
            found = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
            found != null
        })
        return found!!
    }

    private fun confirm() = dialogWith(AlertR.id.btn_pos).findViewById<View>(AlertR.id.btn_pos).performClick()

    /** Taps the row of the bottom list that shows the given text. */
    private fun pick(text: String) {
        val list = dialogWith(AlertR.id.rv_content).findViewById<RecyclerView>(AlertR.id.rv_content)
        // Idles so the list's rows are laid out; only laid-out children are searched, and single
        // fails unless exactly one shows the text.
        Host.idle()
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(AlertR.id.tv_text).text == text }.performClick()
    }


    @Test
    fun settingsAreReadInTurnAndEachChangeReachesTheCamera() {
        // Sets wind noise on in the camera, so the screen must read ON when it opens.
        Host.cgi("setcommparam", "?-type=VCAPVQE&-value=ON")
        val (more, b) = open()
        // VCAPVQE is the last read of the queue
        assertTrue(Host.until { b.switchWindNoise.isChecked })
        // The other switches and texts match the camera's sample settings.
        assertTrue(b.switchRecordVoice.isChecked && b.switchUrgentLevel.isChecked)
        assertFalse(b.switchShangxia.isChecked || b.switchZuoyou.isChecked || b.switchParkingLevel.isChecked)
        assertEquals("1080P+1080P", b.tvDpiSetting.text.toString())
        assertEquals("3 min", b.tvCircleRecordDuration.text.toString())

        b.btnCircleRecordDuration.performClick()
        pick("5 min")
        // Picking "5 min" must reach the camera as 5MIN and show on the screen.
        assertTrue(cameraIs("Rec_Split_Time", "5MIN"))
        assertTrue(Host.until { b.tvCircleRecordDuration.text.toString() == "5 min" })

        b.btnDpiSetting.performClick()
        pick("2K+1080P")
        // A resolution change must reach the camera as MEDIAMODE.
        assertTrue(cameraIs("MEDIAMODE", "2K+1080P"))
        // recording was stopped for the change and runs again
        assertTrue(Host.until { Host.cgi("getworkstate").contains("running=\"true\"") })

        b.switchShangxia.performClick()
        assertTrue(cameraIs("FLIP", "ON"))
        b.switchZuoyou.performClick()
        assertTrue(cameraIs("MIRROR", "ON"))
        b.switchRecordVoice.performClick()
        // Turning record voice off is sent as AUDIO 0.
        assertTrue(cameraIs("AUDIO", "0"))

        // turning off goes at once; turning on waits for the confirm
        b.switchUrgentLevel.performClick()
        // Turning the urgent level off is sent without a confirm.
        assertTrue(cameraIs("GSR_SENSITIVITY", "OFF"))
        b.switchParkingLevel.performClick()
        // Turning parking on leaves the switch off until the confirm.
        assertFalse(b.switchParkingLevel.isChecked)
        confirm()
        assertTrue(cameraIs("GSR_PARKING", "HIGH"))
        // After the confirm, the camera holds HIGH and the switch shows it.
        assertTrue(b.switchParkingLevel.isChecked)
        b.switchWindNoise.performClick()
        assertTrue(cameraIs("VCAPVQE", "OFF"))
        b.switchWindNoise.performClick()
        confirm()
        // Wind noise goes off at once, and back on only after the confirm.
        assertTrue(cameraIs("VCAPVQE", "ON"))
        assertFalse(more.isFinishing)

        // the next visit reads the changes back
        val (_, again) = open()
        // Polls for wind noise, the last setting read, before checking the rest.
        assertTrue(Host.until { again.switchWindNoise.isChecked })
        assertEquals("2K+1080P" to "5 min", again.tvDpiSetting.text.toString() to again.tvCircleRecordDuration.text.toString())
        // In order: flip, mirror, voice, urgent and parking; voice and urgent were turned off
        // above.
        assertEquals(listOf(true, true, false, false, true), with(again) {
            listOf(switchShangxia, switchZuoyou, switchRecordVoice, switchUrgentLevel, switchParkingLevel).map { it.isChecked }
        })
    }

    @Test
    fun changesTheCameraNoLongerTakesAreUndoneOnceAndFreeTheScreen() {
        Host.cgi("setcommparam", "?-type=VCAPVQE&-value=ON")
        // Removes the split-time setting, so the camera cannot report it.
        Host.setCamera("param.Rec_Split_Time", null)
        val (more, b) = open()
        assertTrue(Host.until { b.switchWindNoise.isChecked })
        // a setting the camera can't read on opening opens no picker
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(AlertR.id.rv_content) != null })
        // With the camera stopped, every change request fails.
        Host.camera!!.stop()
        val toasts = ShadowToast.shownToastCount()
        b.switchShangxia.performClick()
        Host.idle(500)
        // The failed change is rolled back on the switch, and exactly one toast reports it.
        assertFalse(b.switchShangxia.isChecked)
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(more.getString(R.string.modify_failed), Host.toast())

        // the resolution can't be changed while recording can't be stopped
        b.btnDpiSetting.performClick()
        pick("1080P+1080P")
        // The progress dialog fragment must go away even though recording can't be stopped, which
        // frees the screen.
        assertTrue(Host.until { more.supportFragmentManager.fragments.none { it is ProgressDialog } })
        assertEquals(more.getString(R.string.modify_failed), Host.toast())
    }

    @Test
    fun nameStaysOnThePhoneWifiModeAndWifiGoToTheCameraThenHome() {
        val (more, b) = open()
        b.btnDeviceName.performClick()
        // The name dialog is found by its single text field.
        val input = dialogWith(AlertR.id.edit_text)
        input.findViewById<EditText>(AlertR.id.edit_text).setText("Family car")
        input.findViewById<View>(AlertR.id.btn_confirm).performClick()
        // The name is kept on the phone, under the camera's SSID.
        assertEquals("Family car", app.preferenceHelper.getSSIDRemark(ssid))

        assertTrue(Host.until { b.tvWifiModeDesc.text.toString() == "On while recording" })
        b.btnWifiMode.performClick()
        pick("Always on")
        // "Always on" must reach the camera as ALWAYSON.
        assertTrue(cameraIs("WIFI_DEAULT_STATE", "ALWAYSON"))
        assertTrue(Host.until { b.tvWifiModeDesc.text.toString() == "Always on" })

        b.btnWifiSetting.performClick()
        // The Wi-Fi dialog is found by its password field, edit_text3.
        val wifi = dialogWith(AlertR.id.edit_text3)
        wifi.findViewById<EditText>(AlertR.id.edit_text2).setText("Family_car-01")
        wifi.findViewById<EditText>(AlertR.id.edit_text3).setText("secret_99")
        wifi.findViewById<View>(AlertR.id.btn_confirm).performClick()
        // Sending new Wi-Fi details closes the screen.
        assertTrue(Host.until { more.isFinishing })
        val props = cameraProperties()
        assertEquals("Family_car-01", props.getProperty("wifi.ssid"))
        assertEquals("secret_99", props.getProperty("wifi.key"))
        // The phone saves the password under the new SSID.
        assertEquals("secret_99", app.preferenceHelper.getSSIDPwd("Family_car-01"))
    }

    @Test
    fun wifiNameThePatternRefusesIsNotSent() {
        val (more, b) = open()
        b.btnWifiSetting.performClick()
        val wifi = dialogWith(AlertR.id.edit_text3)
        // "my car" is a name the app's pattern refuses, unlike "Family_car-01" above.
        wifi.findViewById<EditText>(AlertR.id.edit_text2).setText("my car")
        wifi.findViewById<View>(AlertR.id.btn_confirm).performClick()
        Host.idle(300)
        // The dialog stays open for correction, and the camera keeps its old name.
        assertTrue(wifi.isShowing)
        assertEquals(more.getString(R.string.wifi_name_invalid), Host.toast())
        assertEquals(ssid, cameraProperties().getProperty("wifi.ssid"))
        assertFalse(more.isFinishing)
    }

    @Test
    fun syncTimeSetsTheCameraClockAndResetRestoresItsDefaults() {
        // Sets the camera clock far from the phone's before syncing.
        Host.cgi("setsystime", "?-time=20200101000000")
        // Sets FLIP ON so that the reset can be seen restoring it.
        Host.cgi("setcamparam", "?-workmode=NORM_REC&-type=FLIP&-value=ON")
        val (more, b) = open()
        b.btnSyncTime.performClick()
        // Synced once the stub's clock offset is under 5 in either direction.
        assertTrue(Host.until { cameraProperties().getProperty("clock.offset")?.toLong()?.let { Math.abs(it) < 5 } == true })

        b.btnResetDevice.performClick()
        confirm()
        // The reset restores FLIP to OFF.
        assertTrue(cameraIs("FLIP", "OFF"))
        // the restart Alert closes everything but Home
        val restart = dialogWith(AlertR.id.btn_pos)
        assertEquals(more.getString(R.string.factory_reset_success_restart),
            restart.findViewById<TextView>(AlertR.id.txt_title).text.toString())
        // The second confirm answers the restart dialog and closes the screen.
        confirm()
        assertTrue(more.isFinishing)
    }

    @Test
    fun storageShowsTheCardAndFormatsItWithRecordingStopped() {
        // 512L shl 20 is 512 × 1,048,576 = 536,870,912 bytes, so free space becomes the total
        // minus 0.5 GB: 29.81 − 0.5 = 29.31.
        RandomAccessFile(Host.cameraData.resolve("sd/norm/2025_02_01_080000_f.MP4").toFile(), "rw")
            .use { it.setLength(512L shl 20) }
        val (more, b) = open()
        b.btnStorageSetting.performClick()
        val storage = Host.follow(more, StorageManagerActivity::class.java)
        val s = binding<ActivityStorageManagerBinding>(storage)
        assertTrue(Host.until { s.tvStorageStatus.text.toString() == "Memory card is fine" })
        // Free space shown after the 512 MiB file.
        assertEquals("Free: 29.31 GB", s.tvStorageRemains.text.toString())
        assertEquals("Total: 29.81 GB", s.tvStorageTotal.text.toString())

        s.btnRestoreSdcard.performClick()
        confirm()
        // After formatting, free space equals the total again.
        assertTrue(Host.until { s.tvStorageRemains.text.toString() == "Free: 29.81 GB" })
        // No regular file is left anywhere under the card.
        Files.walk(Host.cameraData.resolve("sd")).use { files -> assertFalse(files.anyMatch { Files.isRegularFile(it) }) }
        // Recording is stopped for the format and stays stopped.
        assertTrue(Host.cgi("getworkstate").contains("running=\"false\""))
    }

    /**
     * Loads the stub's settings file as Properties for direct checks.
     */
    private fun cameraProperties() = Properties().apply {
        Files.newBufferedReader(Host.cameraData.resolve("camera.properties")).use { load(it) }
    }
}
