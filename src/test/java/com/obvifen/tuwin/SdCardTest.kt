/*
 * Drives the storage screens under Robolectric against a camera that Host serves. Most tests open
 * DeviceDetailActivity, tap into StorageTabActivity, pick a folder tab and often a group row that
 * opens DailyDetailActivity. Each then checks views, files in the camera's directory and files
 * that DownloadUtil saved. The private helpers chain in that order (openStorage, page, openGroup,
 * next), and each waits through Host.until before the next tap. Setup starts Host before the REST
 * client is pointed at it; teardown stops Host, then removes queued tasks (only after
 * downloadsReady) and saved files, which persist across tests in one JVM.
 */
package com.obvifen.tuwin

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvifen.tuwin.activity.DailyDetailActivity
import com.obvifen.tuwin.activity.DeviceDetailActivity
import com.obvifen.tuwin.activity.DownloadListActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.ShowPicsActivity
import com.obvifen.tuwin.activity.StorageTabActivity
import com.obvifen.tuwin.adapter.DownloadItemViewHolder
import com.obvifen.tuwin.fragment.LocalDownloadItemFragment
import com.obvifen.tuwin.fragment.LocalDownloadListFragment
import com.obvifen.tuwin.fragment.StorageSdcardItemFragment
import com.obvifen.tuwin.service.DownloadService
import com.obvifen.tuwin.utils.DownloadUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.shadows.ShadowDialog
import stubs.camera.CameraStub
import java.io.File
import java.nio.file.Files

/** J8–J11: the camera's SD card, one group of its files, downloads and the download queue. */
@RunWith(RobolectricTestRunner::class)
class SdCardTest {
    /**
     * A getter rather than a stored value, so each use reads TuwinApplication.instance as it is
     * for the running test.
     */
    private val app get() = TuwinApplication.instance
    /**
     * Set only by downloadsReady; tells tearDown whether DownloadUtil's tasks exist to be removed.
     */
    private var downloads = false

    @Before
    fun setUp() {
        Host.start()
        // Order matters: initRest runs after Host.start so it sees the camera Host has just
        // brought up.
        app.initRest() // as Home's resume does: the camera API now points at the stand-in
    }

    @After
    fun tearDown() {
        Host.stop()
        // OkDownload's tasks and the download folder outlive a test in this JVM
        if (downloads) DownloadUtil.allTask.forEach { it.remove(true) }
        // allFile may be null, hence ?.; every saved file is deleted even for tests that
        // downloaded nothing, so saved() in the next test finds only that test's files.
        DownloadUtil.allFile?.forEach { it.delete() }
    }

    /** Agreed to the privacy policy (which starts the download library) and allowed media access. */
    private fun downloadsReady() {
        // Recorded before the library starts, so tearDown removes tasks even if a later step of
        // the test fails.
        downloads = true
        app.preferenceHelper.agreePrivacy()
        // Must follow agreePrivacy, since per the KDoc the agreement is what lets the download
        // library start.
        app.initThirdLibs()
        // Grants the media read permissions up front so no runtime request interrupts the download
        // flow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Resolves a camera-relative path such as sd/norm/... against Host.cameraData, the directory
     * the camera serves; tests add, delete or compare files there.
     */
    private fun onCamera(path: String) = Host.cameraData.resolve(path)
    /**
     * single throws when no file or more than one file has this name, so a missing or duplicated
     * save fails the test.
     */
    private fun saved(name: String) = DownloadUtil.allFile!!.single { it.name == name }.readBytes()
    /**
     * Only children currently attached to the RecyclerView, i.e. laid-out rows, not every adapter
     * item.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Rows without a TextView of that id are skipped, so in the front video grid 4 items yield
     * only 2 texts, 09:00 and 15:00.
     */
    private fun texts(list: RecyclerView, id: Int) = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Host.until's result is asserted, so a next activity that is never requested fails here
        // instead of hanging later.
        assertTrue(Host.until { shadowOf(from).peekNextStartedActivity() != null })
        // Host.follow builds the requested activity as the given type; the trailing idle lets its
        // first loads run before the caller inspects it.
        return Host.follow(from, type).also { Host.idle() }
    }

    /** DeviceDetail's storage card, tapped once the camera count has answered. */
    private fun openStorage(): StorageTabActivity {
        val detail = Robolectric.buildActivity(DeviceDetailActivity::class.java).setup().get()
        // Per the KDoc this button shows only after the camera's count answers; waiting on it
        // keeps the storage tap from racing that reply.
        assertTrue(Host.until { detail.findViewById<View>(R.id.btn_steam_type).visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.cl_storage).performClick()
        return next(detail, StorageTabActivity::class.java)
    }

    /** Taps the folder tab of this title: its page, once loaded. */
    private fun page(tab: StorageTabActivity, title: Int): StorageSdcardItemFragment {
        // The strip's first child holds one view per tab; matching on the displayed title against
        // the string resource picks the tab without relying on its position.
        val titles = tab.binding.tabLayout.getChildAt(0) as ViewGroup
        (0 until titles.childCount).map { titles.getChildAt(it) }
            .single { it.findViewById<TextView>(com.flyco.tablayout.R.id.tv_tab_title).text == tab.getString(title) }
            .performClick()
        // Lets the pager switch pages and resume the fragment before it is looked up.
        Host.idle(100)
        // Several pages may be in the fragment manager; the test relies on exactly one being
        // resumed, and single fails otherwise.
        val page = tab.supportFragmentManager.fragments.filterIsInstance<StorageSdcardItemFragment>().single { it.isResumed }
        // A missing loading view gives null, and null == false is false, so the wait continues
        // until the view exists and is hidden.
        assertTrue(Host.until { page.view!!.findViewById<View>(R.id.loading)?.isShown == false })
        // A second idle lets the adapter lay out rows after loading ends, so rows() sees them.
        Host.idle(100)
        return page
    }

    private fun openGroup(tab: StorageTabActivity, title: Int, hour: String): DailyDetailActivity {
        val grid = page(tab, title).binding.recyclerView
        // Exactly one row must carry this hour label, or single throws.
        rows(grid).single { it.findViewById<TextView>(R.id.tv_hour_time)?.text == hour }.performClick()
        return next(tab, DailyDetailActivity::class.java)
    }

    @Test
    fun storageShowsTheCardAndEachFolderByDayAndHourWithThumbnails() {
        val tab = openStorage()
        val card = tab.binding.sdcardRoot
        // Polled because the usage text fills in only after the card query returns.
        assertTrue(Host.until { card.tvSdcardUsage.text.contains("29.81") })
        assertEquals(tab.getString(R.string.storage_card_status_normal), card.tvSdcardStatus.text)
        assertEquals(6, tab.binding.viewPager.adapter!!.count) // two lenses: the back_* folders too

        // the 27th's recording, then the 26th's two of 15:xx in one cell
        val front = page(tab, R.string.front_camera_video)
        val grid = front.binding.recyclerView
        // 4 items but, below, only 2 hour labels: the other two items carry no tv_hour_time.
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(listOf("09:00", "15:00"), texts(grid, R.id.tv_hour_time))
        // two pulls to refresh that overlap list each file once
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(front.binding.refreshLayout) as SwipeRefreshLayout.OnRefreshListener
        repeat(2) { refresh.onRefresh() }
        // Lets both refreshes finish before the count is checked again.
        Host.idle(1000)
        assertEquals(4, grid.adapter!!.itemCount)
        val thumbnails = rows(grid).mapNotNull { it.findViewById<ImageView>(R.id.iv_video) }
        // Each thumbnail becomes a BitmapDrawable only once its image has loaded; until then the
        // drawable is null or another type.
        assertTrue(Host.until { thumbnails.all { it.drawable is BitmapDrawable } })

        val empty = page(tab, R.string.rear_camera_emergency_video)
        assertEquals(0, empty.binding.recyclerView.adapter!!.itemCount)
        // An empty folder shows the no-content string in the same R.id.text view that shows
        // failures.
        assertEquals(tab.getString(R.string.no_download_content), empty.view!!.findViewById<TextView>(R.id.text).text)
    }

    @Test
    fun withoutACardTheTabShowsTheFailedViewWhoseRetryListsTheCardPutBack() {
        // With the camera's sd directory removed, the detail screen reports the card as not
        // inserted.
        onCamera("sd").toFile().deleteRecursively()
        val tab = openStorage()
        assertTrue(Host.until { tab.binding.sdcardRoot.tvSdcardStatus.text == tab.getString(R.string.memory_card_not_inserted) })
        val page = page(tab, R.string.front_camera_video)
        val failed = page.view!!.findViewById<TextView>(R.id.text)
        // startsWith because the failed text may carry more after the loading-failed prefix.
        assertTrue(failed.text.startsWith(tab.getString(R.string.loading_failed)))

        File("stubs/camera/sample/sd").copyRecursively(onCamera("sd").toFile())
        (failed.parent as View).performClick()
        assertTrue(Host.until { page.binding.recyclerView.adapter!!.itemCount == 4 })
    }

    @Test
    fun aGroupPlaysSharesDeletesOnTheCameraAndShowsItsPictures() {
        // downloads stays false in this test, so tearDown deletes saved files but removes no
        // tasks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val tab = openStorage()
        val detail = openGroup(tab, R.string.front_camera_video, "15:00")
        val cells = detail.binding.recyclerView
        // Newest first, so rows(cells)[1] is the 15:30:12 recording that is played and then
        // shared.
        assertEquals(listOf("15:40:12", "15:30:12"), texts(cells, R.id.tv_hour_time))
        rows(cells)[1].performClick()
        assertTrue(Host.until { detail.binding.videoView.currentState == GSYVideoView.CURRENT_STATE_PLAYING })

        // share: a download cut off (the camera's Wi-Fi drops) leaves no file, so the next tap downloads again
        Host.setCamera("sd.rate", "1")
        detail.findViewById<View>(R.id.ib_right_item).performClick()
        // With sd.rate at 1 the file appears while still downloading, so the camera is stopped
        // mid-transfer.
        assertTrue(Host.until { DownloadUtil.allFile!!.any { it.name == "2025_01_26_153012_f.MP4" } })
        val cameraData = Host.cameraData
        Host.camera!!.stop()
        assertTrue(Host.until { Host.toast() == app.getString(R.string.download_failed) })
        // A new CameraStub on the same data and address takes the stopped one's place, so the
        // retry reaches the same files.
        Host.camera = CameraStub.start(cameraData, Host.cameraAddress)
        Host.setCamera("sd.rate", "0")
        // then the playing recording is downloaded, and offered through the FileProvider
        detail.findViewById<View>(R.id.ib_right_item).performClick()
        assertTrue(Host.until { shadowOf(detail).peekNextStartedActivity() != null })
        // nextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose EXTRA_STREAM is the FileProvider uri of the
        // saved copy.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileProvider", stream.authority)
        // The uri's last segment is the file name, so saved() finds the copy and compares it byte
        // for byte with the camera's file.
        assertArrayEquals(Files.readAllBytes(onCamera("sd/norm/2025_01_26_153012_f.MP4")), saved(stream.lastPathSegment!!))

        // select the other one and delete it, on the camera too
        detail.findViewById<View>(R.id.ib_right).performClick()
        rows(cells)[0].performClick()
        detail.binding.btnDelete.performClick()
        // Confirms the delete through the alert module's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick()
        assertTrue(Host.until { cells.adapter!!.itemCount == 1 })
        assertFalse(Files.exists(onCamera("sd/norm/2025_01_26_154012_f.MP4")))
        assertEquals(listOf("15:30:12"), texts(cells, R.id.tv_hour_time))
        // Finishing the detail leaves the tab in front, so openGroup can start from it again.
        detail.finish()

        // a photo cell shows the group's pictures from the camera
        val photos = openGroup(tab, R.string.front_camera_photo, "15:00")
        rows(photos.binding.recyclerView)[0].performClick()
        assertEquals(listOf("http://${Host.cameraAddress}/sd/photo/2025_01_26_153500_f.JPG"),
            EventBus.getDefault().getStickyEvent(ShowPicsActivity.EnterBean::class.java).mData)
        assertEquals("1/1", next(photos, ShowPicsActivity::class.java).findViewById<TextView>(R.id.tv_tips).text)
    }

    @Test
    fun selectedFilesDownloadFromTheCameraWhileTheServiceRuns() {
        downloadsReady()
        val detail = openGroup(openStorage(), R.string.front_camera_video, "15:00")
        // At rate 1 the downloads are still running when the service is first checked.
        Host.setCamera("sd.rate", "1")
        detail.findViewById<View>(R.id.ib_right).performClick() // select mode
        detail.findViewById<View>(R.id.ib_right).performClick() // select all
        detail.binding.btnDownload.performClick()

        // the system starts the service the app asked for; it stays up until the downloads end
        val intent = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, intent.component!!.className)
        val service = Robolectric.buildService(DownloadService::class.java, intent).create().startCommand(0, 1).get()
        assertFalse(shadowOf(service).isStoppedBySelf)
        Host.setCamera("sd.rate", "0")
        // Once the rate returns to 0 both downloads can finish, after which the service must stop
        // itself.
        assertTrue(Host.until(10000) { shadowOf(service).isStoppedBySelf })
        for (name in listOf("2025_01_26_154012_f.MP4", "2025_01_26_153012_f.MP4")) {
            // saved() looks files up by name, so the order of this list does not matter.
            assertArrayEquals(Files.readAllBytes(onCamera("sd/norm/$name")), saved(name))
        }
        assertTrue(DownloadUtil.downloadingTask.isEmpty())

        // The status text counts the 2 files added; tapping it must open the download list.
        assertEquals(detail.getString(R.string.files_added_to_download_list, 2), detail.binding.tvDownloadState.text)
        detail.binding.tvDownloadState.performClick()
        next(detail, DownloadListActivity::class.java)
    }

    @Test
    fun theQueueShowsProgressCancelsRetriesClearsAndHandsFinishedFilesToTheAlbum() {
        downloadsReady()
        Host.setCamera("sd.rate", "1")
        val lost = "sd/photo/2025_01_26_153500_f.JPG"
        val kept = Files.readAllBytes(onCamera(lost))
        // The photo is removed from the camera before queuing so its download fails; kept holds
        // its bytes for the retry.
        Files.delete(onCamera(lost))
        DownloadUtil.addTasks(listOf("sd/photo/2025_01_27_092000_f.JPG", lost))
        val list = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.recycler_view)
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as DownloadItemViewHolder
        Host.idle()

        // the first one loads: size, speed and progress; done, it leaves the queue
        assertEquals(3, list.adapter!!.itemCount)
        // Progress shows as the bar's width growing above 0 once bytes arrive.
        assertTrue(Host.until { row(1).binding.viewSeekStep.layoutParams.width > 0 })
        assertTrue(row(1).binding.tvVideoSpeed.isShown)
        assertTrue(row(1).binding.tvVideoState.text.endsWith("/29 B"))
        Host.setCamera("sd.rate", "0")
        // the lost one fails, and loads on retry once the camera has it again
        assertTrue(Host.until { list.adapter!!.itemCount == 2 && row(1).binding.tvRedownload.isShown })
        Files.write(onCamera(lost), kept)
        row(1).binding.tvRedownload.performClick()
        // After the file is restored, the retry succeeds and only the select-all row is left.
        assertTrue(Host.until { list.adapter!!.itemCount == 1 })
        assertArrayEquals(kept, saved("2025_01_26_153500_f.JPG"))

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btn_album).performClick()
        Host.idle(300)
        val album = home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<LocalDownloadItemFragment>().single { it.type == "0" }.binding.recyclerView
        // Both finished photos must reach Home's album list of type "0", found through each
        // fragment's child fragments.
        assertTrue(Host.until { texts(album, R.id.tv_hour_time).containsAll(listOf("09:20", "15:35")) })

        // a new queue: cancel the waiting one, then clear all while the other loads
        Host.setCamera("sd.rate", "1")
        DownloadUtil.addTasks(listOf("sd/norm/2025_01_27_091500_f.MP4", "sd/emr/2025_01_27_091730_f.MP4"))
        val queueActivity = Robolectric.buildActivity(DownloadListActivity::class.java).setup().get()
        val queue = queueActivity.findViewById<RecyclerView>(R.id.recycler_view)
        Host.idle()
        // Again 3 items: the select-all row plus the two new tasks.
        assertEquals(3, queue.adapter!!.itemCount)
        // the in-progress page shows these two, not the finished ones
        val running = LocalDownloadListFragment.newInstance(true)
        queueActivity.supportFragmentManager.beginTransaction().add(android.R.id.content, running).commitNow()
        Host.idle()
        assertEquals(listOf("2025年01月27日 09:15", "2025年01月27日 09:17"), texts(running.binding.recyclerView, R.id.tv_video_date))
        (queue.findViewHolderForAdapterPosition(2) as DownloadItemViewHolder).binding.btnCancelDownload.performClick()
        Host.idle()
        assertEquals(listOf("sd/norm/2025_01_27_091500_f.MP4"), DownloadUtil.downloadingTask.map { it.progress.tag })
        queue.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_select_all).performClick()
        Host.idle()
        assertEquals(1, queue.adapter!!.itemCount)
        // Clear-all leaves only the select-all row and no running task.
        assertTrue(DownloadUtil.downloadingTask.isEmpty())
    }
}
