/*
 * Tests the camera's live preview on Home's list row and on the device detail screen, against
 * Host's camera and cloud stubs. connectedHome gives each test a Home that has passed the splash,
 * accepted privacy, and recognised the camera after the user came back from joining its Wi-Fi. The
 * companion's helpers are public, so other test classes can reuse them. Player URL and option
 * values are read from GSYVideoPlayer's private fields by reflection.
 */
package com.obvifen.tuwin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.activity.DeviceDetailActivity
import com.obvifen.tuwin.activity.FlashActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.MoreSettingsActivity
import com.obvifen.tuwin.activity.StorageTabActivity
import com.obvifen.tuwin.activity.WebViewActivity
import com.obvifen.tuwin.adapter.HomeListAdapter
import com.obvifen.tuwin.widget.ToolBar
import com.obvifen.tuwin.widget.video.EmptyControlVideo
import com.obvifen.tuwin.widget.video.VideoUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Issue 14: the live preview on Home's camera row (J6) and the device detail screen (J7). */
@RunWith(RobolectricTestRunner::class)
class LiveViewTest {
    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun tearDown() = Host.stop()

    @Test
    fun playOnTheConnectedRowStartsTheLiveStreamAndPauseStopsIt() {
        val row = cameraRow(connectedHome().get())
        val player = row.findViewById<EmptyControlVideo>(R.id.video_view)!!
        VideoUtil.initNormal() // as a recording played before does
        row.findViewById<View>(R.id.btn_play)!!.performClick()
        assertTrue(Host.until { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        // Reads mUrl reflectively from GSYVideoView; it must be the camera address's first live
        // stream over RTSP.
        val url = GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(player)
        assertEquals("rtsp://${Host.cameraAddress}/livestream/1", url)
        // with the live-stream options, as the detail screen's live view
        fun VideoOptionModel.get(field: String) = VideoOptionModel::class.java.getDeclaredField(field).apply { isAccessible = true }.get(this)
        // Looks among the video manager's options for one named fflags whose value is nobuffer.
        assertTrue(GSYVideoManager.instance().optionModelList.any { it.get("name") == "fflags" && it.get("valueString") == "nobuffer" })
        // While playing, the play button hides and the action bar shows.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btn_play)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.cl_play_actions)!!.visibility)
        row.findViewById<View>(R.id.btn_action_pause)!!.performClick()
        // Pausing is checked without waiting, so the state must already have changed when the
        // click returns.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.currentState)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_play)!!.visibility)
    }

    @Test
    fun detailShowsTheCameraAndDrivesIt() {
        // A capacity of 15 with charging set must show the low battery band and the charge icon,
        // not the high band.
        Host.setCamera("battery.capacity", "15")
        Host.setCamera("battery.charge", "1")
        val home = connectedHome().get()
        cameraRow(home).findViewById<View>(R.id.btn_device_detail)!!.performClick()
        val detail = Host.follow(home, DeviceDetailActivity::class.java)
        fun view(id: Int) = detail.findViewById<View>(id)!!
        // The toolbar title must read the camera's name.
        assertEquals("Tuwin camera - Ride5", detail.findViewById<ToolBar>(R.id.tool_bar)!!.title)
        // battery: low band, charging
        assertTrue(Host.until { view(R.id.tv_battery).isShown })
        assertEquals("15", (view(R.id.tv_battery) as TextView).text)
        assertTrue(view(R.id.bg_low).isShown && view(R.id.iv_charge).isShown && !view(R.id.bg_high).isShown)

        // two lenses: the switch shows and goes to the rear one
        assertTrue(Host.until { view(R.id.btn_steam_type).isShown })
        // Flipping the lens switch must save the rear lens as chosen, seen as isFront turning
        // false.
        view(R.id.btn_steam_type).performClick()
        assertTrue(Host.until { !TuwinApplication.instance.preferenceHelper.isFront() })

        // Counts the stub's photos before the screenshot, so exactly one more file proves one
        // photo was taken.
        val photos = File(Host.cameraData.toFile(), "sd/photo").list()!!.size
        view(R.id.btn_screenshot).performClick()
        assertTrue(Host.until { File(Host.cameraData.toFile(), "sd/photo").list()!!.size == photos + 1 })
        // The toast must name the resolution the photo was taken at.
        assertTrue(Host.until { Host.toast() == "Photo taken (1080P)" })

        // fullscreen: its record button stops the recording the camera reports
        val player = detail.findViewById<EmptyControlVideo>(R.id.video_view)!!
        view(R.id.btn_fullscreen).performClick()
        // Fullscreen hands over to a separate player instance, reached through currentPlayer.
        val full = player.currentPlayer as EmptyControlVideo
        assertNotSame(player, full)
        // The fullscreen player takes up the recording state the camera reports.
        assertTrue(Host.until { full.isRecording })
        full.findViewById<View>(R.id.btn_gsy_record_video)!!.performClick()
        assertTrue(Host.until { !full.isRecording })
        // After stopping, the camera itself reports it is not running.
        assertTrue(Host.cgi("getworkstate").contains("running=\"false\""))
        // Back from fullscreen returns to the inline player instead of closing the screen.
        detail.onBackPressed()
        assertSame(player, player.currentPlayer)
        assertFalse(detail.isFinishing)

        view(R.id.btn_tip).performClick()
        assertEquals("https://support.example/#/", started(detail, WebViewActivity::class.java).getStringExtra("url"))
        detail.findViewById<View>(R.id.ib_right)!!.performClick()
        started(detail, MoreSettingsActivity::class.java)
        // the storage card has the camera record again first
        view(R.id.cl_storage).performClick()
        // The storage screen is told the camera has two lenses.
        assertTrue(started(detail, StorageTabActivity::class.java).getBooleanExtra("twoCamera", false))
        // Opening storage set the camera recording again, after the fullscreen stop above.
        assertTrue(Host.cgi("getworkstate").contains("running=\"true\""))
    }

    companion object {
        /**
         * A new user's start: the app opens off the camera's Wi-Fi, the user agrees to the privacy
         * policy, joins the camera's Wi-Fi in the system settings and comes back to Home.
         */
        fun connectedHome(): ActivityController<HomeActivity> {
            val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
            Host.advance(600)
            // Built by hand from the splash's intent instead of Host.follow, so the
            // ActivityController is kept for away().
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(flash).nextStartedActivity).setup()
            // Accepts privacy while no Wi-Fi is joined, so nothing is recognised yet.
            ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos)!!.performClick()
            // The Wi-Fi is joined while Home is stopped, so recognition has to follow Home's
            // resume.
            away(home) { Host.joinWifi() }
            val list = home.get().findViewById<RecyclerView>(R.id.recycler_view)!!
            // Connected once the first listed device is marked connected.
            assertTrue(Host.until { (list.adapter as HomeListAdapter).deviceList.firstOrNull()?.isConnected == true })
            return home
        }

        /** The user leaves Home, does something, and comes back. */
        fun away(home: ActivityController<HomeActivity>, meanwhile: () -> Unit) {
            // Pause, stop, restart, start and resume follow the order the system uses for leaving
            // and returning.
            home.pause().stop()
            meanwhile()
            home.restart().start().resume()
        }

        /** The Home list's row of the first saved camera. */
        fun cameraRow(home: HomeActivity): View {
            val list = home.findViewById<RecyclerView>(R.id.recycler_view)!!
            // Position 3 is the first device row, after banner, title and service card.
            list.scrollToPosition(3)
            Host.idle()
            return list.findViewHolderForAdapterPosition(3)!!.itemView
        }

        /** The screen the activity opened, once it has. */
        fun started(from: Activity, type: Class<*>): Intent {
            // peek leaves the intent queued, so nextStartedActivity below still returns it.
            assertTrue(Host.until { shadowOf(from).peekNextStartedActivity() != null })
            return shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }
        }
    }
}
