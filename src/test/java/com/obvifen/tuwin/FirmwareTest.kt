package com.obvifen.tuwin

import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.obvifen.tuwin.LiveViewTest.Companion.away
import com.obvifen.tuwin.LiveViewTest.Companion.cameraRow
import com.obvifen.tuwin.LiveViewTest.Companion.connectedHome
import com.obvifen.tuwin.activity.DeviceDetailActivity
import com.obvifen.tuwin.activity.FlashActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.UpgradeActivity
import com.obvifen.tuwin.event.SoftVersionUpdateCompleteEvent
import com.obvifen.tuwin.utils.UpgradeHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.io.File

/** Issue 18: fetching new firmware from the cloud (J19) and installing it on the camera (J20). */
@RunWith(RobolectricTestRunner::class)
class FirmwareTest {
    private val cloudPackage = File("target/cloud/firmware/Hi10B_SYXDDBGGC2053Z/V1.0.2.bin")

    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun tearDown() = Host.stop()

    private fun positive() = ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos)!!.performClick()
    private fun offered(version: String, millis: Long = 5000) =
        Host.until(millis) { ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.minevio.alert.R.id.txt_title)?.text?.contains(version) == true }

    /**
     * The camera (V1.0.1) was connected once; at the app's next start the phone is on another
     * Wi-Fi, Home offers the cloud's V1.0.2 and the user downloads it.
     */
    private fun downloadFirmware(): ActivityController<HomeActivity> {
        val home = connectedHome()
        away(home) { Host.joinWifi("HomeNet") }
        TuwinApplication.instance.initThirdLibs()
        assertTrue(offered("V1.0.2", 15000))
        positive()
        assertTrue(Host.until { ShadowDialog.getLatestDialog() is ProgressDialog })
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        val stored = File(TuwinApplication.instance.filesDir, "upgrade/V1.0.2.bin")
        assertTrue(Host.until { progress.progress == 100 })
        assertArrayEquals(cloudPackage.readBytes(), stored.readBytes())
        Host.advance(2000)
        assertFalse(progress.isShowing)
        return home
    }

    @Test
    fun homeOffersTheNewFirmwareAndDownloadsIt() {
        val home = downloadFirmware()
        val hint = cameraRow(home.get()).findViewById<TextView>(R.id.btn_lost_connection)!!
        assertTrue(Host.until { hint.text == home.get().getString(R.string.new_firmware_connect_to_upgrade) })
        // a newer one on the cloud is offered too, though a firmware file is stored
        cloudPackage.copyTo(File(cloudPackage.parentFile, "V1.0.3.bin"))
        TuwinApplication.instance.initThirdLibs()
        assertTrue(offered("V1.0.3", 15000))
    }

    /**
     * The check ends with nothing stored; at a start whose offers come during the splash, two
     * stored versions of the camera's board ask once on Home, and the check ends with that answer.
     */
    @Test
    fun theFirmwareCheckEndsWithNoVersionsAndWithTwoOffersMadeOffHome() {
        val app = TuwinApplication.instance
        val ended = object { var count = 0; @Subscribe fun on(event: SoftVersionUpdateCompleteEvent) { count++ } }
        EventBus.getDefault().register(ended)
        app.initThirdLibs()
        assertEquals(1, ended.count)

        app.preferenceHelper.agreePrivacy()
        app.preferenceHelper.put("boardversion", "Hi.10B_SYXD.DBG.GC2053.Z")
        UpgradeHelper.addVersion("V1.0.0")
        UpgradeHelper.addVersion("V1.0.1")
        val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
        app.initThirdLibs()
        Host.idle(1000)
        Host.advance(600)
        Host.follow(flash, HomeActivity::class.java)
        assertTrue(offered("V1.0.2"))
        positive()
        assertTrue(Host.until { ended.count == 2 })
        Host.advance(2000) // the progress dialog closes
    }

    @Test
    fun theDetailSheetLeadsToTheUpgradeWhichSendsThePackageInBlocksAndRetriesARefusal() {
        Host.setCamera("upgrade.unitsize", "16")
        val home = downloadFirmware()
        away(home) { Host.joinWifi() }
        cameraRow(home.get()).findViewById<View>(R.id.btn_device_detail)!!.performClick()
        val detailController = Robolectric.buildActivity(DeviceDetailActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        val detail = detailController.get()
        Host.idle(100)
        val sheet = detail.supportFragmentManager.findFragmentByTag("FirmwareUpdateBottomSheet")!!.requireView()
        // back from the background, the sheet keeps its height
        val padding = sheet.findViewById<View>(R.id.contentView).paddingBottom
        detailController.pause().stop().restart().start().resume()
        assertEquals(padding, sheet.findViewById<View>(R.id.contentView).paddingBottom)
        sheet.findViewById<View>(R.id.upgradeBtn).performClick()
        val upgrade = Host.follow(detail, UpgradeActivity::class.java)
        assertTrue(upgrade.binding.tvTitle.text.contains("V1.0.2"))
        val button = upgrade.findViewById<TextView>(R.id.btn_upgrade)!!
        val title = upgrade.findViewById<TextView>(R.id.tv_upgrading_title)!!

        // a camera of another model refuses the package: the failure state offers a retry
        Host.setCamera("attr.model", "TW-DC2")
        button.performClick()
        positive()
        assertTrue(Host.until { title.text == upgrade.getString(R.string.download_failed) })
        assertEquals(upgrade.getString(R.string.retry), button.text)

        Host.setCamera("attr.model", "TW-DC1")
        Thread.sleep(500) // the button takes one tap per half second
        button.performClick()
        positive()
        val received = File(Host.cameraData.toFile(), "upgrade/V1.0.2.bin")
        assertTrue(Host.until(10000) { received.isFile })
        assertArrayEquals(cloudPackage.readBytes(), received.readBytes())
        assertTrue(Host.cgi("getworkstate").contains("running=\"false\""))
        // the restart notice, then back to Home
        assertTrue(Host.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.minevio.alert.R.id.txt_title)?.text == upgrade.getString(R.string.upgrade_success_restart) })
        positive()
        assertTrue(upgrade.isFinishing && detail.isFinishing)
    }

    /** The upload goes on from the camera's stored progress, and a block that fails shows the failure. */
    @Test
    fun theUploadGoesOnFromTheCamerasProgressAndReportsAFailedBlock() {
        Host.setCamera("upgrade.unitsize", "16")
        away(downloadFirmware()) { Host.joinWifi() }
        assertTrue(Host.until { GlobalData.deviceAttr != null })
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java, Intent().putExtra("version", "V1.0.1")).setup().get()
        val stored = File(TuwinApplication.instance.filesDir, "upgrade/V1.0.2.bin")
        val bytes = cloudPackage.readBytes()
        val part = File(Host.cameraData.toFile(), "upgrade/V1.0.2_${bytes.size}.part").apply { parentFile!!.mkdirs() }
        val received = File(part.parentFile, "V1.0.2.bin")
        fun notices() = ShadowDialog.getShownDialogs().count {
            it.findViewById<TextView>(com.minevio.alert.R.id.txt_title)?.text == upgrade.getString(R.string.upgrade_success_restart)
        }

        // the camera kept 10 bytes of an earlier try: the rest follows them
        part.writeBytes(bytes.copyOf(10))
        upgrade.checkUpgradePktInfo(stored)
        assertTrue(Host.until(10000) { notices() == 1 })
        assertArrayEquals(bytes, received.readBytes())
        // it kept all of them: nothing more is sent
        received.delete()
        part.writeBytes(bytes)
        upgrade.checkUpgradePktInfo(stored)
        assertTrue(Host.until { notices() == 2 })
        assertFalse(received.exists())
        // it kept all but the last block, and its Wi-Fi drops once it answered
        part.writeBytes(bytes.copyOf(48))
        upgrade.checkUpgradePktInfo(stored)
        Thread.sleep(500)
        Host.camera!!.stop()
        assertTrue(Host.until { upgrade.binding.tvUpgradingTitle.text == upgrade.getString(R.string.download_failed) })
        assertEquals(2, notices())
    }
}
