/*
 * Robolectric tests of the album tab, which lists the downloaded files found in DownloadUtil's
 * folder. setUp fills that folder with one readable video, two pictures, a video with no decoder
 * metadata and a file whose name has no time; only the first three ever appear. openAlbum grants
 * the storage permission the tab asks for, and rows reads the bound view holders in adapter order
 * into strings. Page 0 is expected to list every shown file, page 1 the video and page 2 the
 * pictures. The tests cover selecting and deleting files, reloading, playing the video with its
 * file info and sharing it, and paging through pictures.
 */
package com.obvifen.tuwin

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lzy.okgo.OkGo
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadTask
import com.obvifen.tuwin.activity.DailyDetailActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.ShowPicsActivity
import com.obvifen.tuwin.activity.VideoPlayActivity
import com.obvifen.tuwin.adapter.DownloadDateTitleViewHolder
import com.obvifen.tuwin.adapter.DownloadVideoItemViewHolder
import com.obvifen.tuwin.fragment.AlbumFragment
import com.obvifen.tuwin.fragment.StorageLocalItemFragment
import com.obvifen.tuwin.utils.DownloadUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** J12–J14: the album of downloaded files, a video played from it, pictures shown from it. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest {
    /** DownloadUtil's folder, where the downloads land. */
    private val folder get() = DownloadUtil.getDownloadFile("/x").parentFile!!

    @Before
    fun setUp() {
        // Host starts first; the folder is then emptied and made again, so each test sees only the
        // files written below.
        Host.start()
        folder.deleteRecursively()
        folder.mkdirs()
        video("2024_05_01_101500.mp4")
        File(folder, "2024_05_01_093000.jpg").writeBytes(ByteArray(300))
        File(folder, "2024_04_30_220000.jpg").writeBytes(ByteArray(200))
        // a video the player can't read, and a file without the time in its name: both left out
        File(folder, "2024_04_30_080000.mp4").writeBytes(ByteArray(100))
        File(folder, "holiday.jpg").writeBytes(ByteArray(100))
    }

    /** A download left running by the test, taken away after it. */
    private var queued: DownloadTask? = null

    @After
    fun tearDown() {
        // queued stays null in tests that start no download, so the safe call skips it.
        queued?.remove()
        folder.deleteRecursively()
        Host.stop()
    }

    /** A downloaded video that the phone's decoder reads (3 s, with a first frame). */
    private fun video(name: String) {
        val file = File(folder, name).apply { writeBytes(ByteArray(1500)) }
        // The shadow retriever keys its data by absolute path, so the app must open the file by
        // this same path. The value "3000" is the 3 s, and the 4×4 bitmap is its frame at time 0.
        ShadowMediaMetadataRetriever.addMetadata(file.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        ShadowMediaMetadataRetriever.addFrame(file.absolutePath, 0, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
    }

    /** Launches as a new user and agrees to the privacy policy. */
    private fun launch() = Host.launch().also { Host.agree() }

    /** Opens the album tab, which asks for storage first, and grants it. */
    private fun openAlbum(home: HomeActivity): AlbumFragment {
        home.view<View>(R.id.btn_album).performClick()
        Host.idle()
        val album = home.supportFragmentManager.fragments.single { it is AlbumFragment } as AlbumFragment
        // Before the grant, only the permission group shows and the content is gone.
        assertEquals(View.VISIBLE, home.view<View>(R.id.ll_permission_group).visibility)
        assertEquals(View.GONE, home.view<View>(R.id.ll_content).visibility)
        home.view<View>(R.id.btn_request_permission).performClick()
        Host.idle()
        // Only what the tab actually asked for is granted. The result is then delivered by hand,
        // and the zero-filled IntArray means every permission was granted, because
        // PERMISSION_GRANTED is 0.
        val asked = shadowOf(home).lastRequestedPermission
        shadowOf(home.application).grantPermissions(*asked.requestedPermissions)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        Host.until { rows(album, 0).isNotEmpty() }
        return album
    }

    /** The rows the page shows: day titles and the times of the files. */
    private fun rows(album: AlbumFragment, page: Int): List<String> {
        // An empty list is returned while the page's fragment or binding is missing, so Host.until
        // can keep polling before the page exists.
        val list = album.mFragments[page]?.binding?.recyclerView ?: return emptyList()
        // Only laid-out children are read. They are sorted by bindingAdapterPosition because the
        // child order of a RecyclerView need not match the adapter order.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .sortedBy { it.bindingAdapterPosition }
            .map {
                // Any other holder type reads as "?", so an unexpected row shows up in the
                // compared list.
                when (it) {
                    is DownloadDateTitleViewHolder -> it.binding.tvDateTitle.text.toString()
                    is DownloadVideoItemViewHolder -> it.binding.tvHourTime.text.toString()
                    else -> "?"
                }
            }
    }

    private fun rowView(album: AlbumFragment, page: Int, text: String): View {
        val list = album.mFragments[page]!!.binding.recyclerView
        // single fails unless exactly one file row shows the given time.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .single { list.getChildViewHolder(it).let { h -> h is DownloadVideoItemViewHolder && h.binding.tvHourTime.text == text } }
    }

    @Test
    fun albumShowsTheDownloadsByDayAndDeletesTheSelectedOnes() {
        val home = launch()
        val running = "norm/2024_05_02_080000_N.mp4"
        // The task is saved with OkDownload but not started here, and the album still counts it as
        // downloading, as the "1" below asserts.
        queued = OkDownload.request(running, OkGo.get("http://${GlobalData.deviceHostAddress}/$running")).save()
        val album = openAlbum(home)
        assertEquals(View.VISIBLE, home.view<View>(R.id.ll_content).visibility)
        assertEquals("1", home.view<TextView>(R.id.tv_downloading_number).text.toString())
        // Days run newest first and so do the times within a day: on 2024-05-01, 10:15 comes
        // before 09:30.
        assertEquals(listOf("2024-05-01", "10:15", "09:30", "2024-04-30", "22:00"), rows(album, 0))

        val pager = home.view<ViewPager>(R.id.view_pager)
        pager.currentItem = 1
        assertTrue(Host.until { rows(album, 1) == listOf("2024-05-01", "10:15") })
        pager.currentItem = 2
        assertTrue(Host.until { rows(album, 2) == listOf("2024-05-01", "09:30", "2024-04-30", "22:00") })

        // The first button enters selection mode, and select-all on page 2 picks its two pictures,
        // hence "2 selected".
        home.view<View>(R.id.btn_select_all).performClick()
        home.view<View>(R.id.tv_select_all).performClick()
        Host.idle()
        assertEquals("2 selected", home.view<TextView>(R.id.tv_select_count).text.toString())
        home.view<View>(R.id.btn_delete).performClick()
        Host.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_primary)!!.performClick()
        Host.idle()
        // Only the two selected pictures are deleted; the unreadable video and holiday.jpg, which
        // were never listed, stay in the folder.
        assertEquals(setOf("2024_05_01_101500.mp4", "2024_04_30_080000.mp4", "holiday.jpg"), folder.list()!!.toSet())
        assertEquals(emptyList<String>(), rows(album, 2))
        // The bottom bar stays visible even after the page it worked on is emptied.
        assertEquals(View.VISIBLE, home.view<View>(R.id.ll_bottom_bar).visibility)
        pager.currentItem = 0
        assertTrue(Host.until { rows(album, 0) == listOf("2024-05-01", "10:15") })
        // a picture downloaded after the delete shows when the tab is opened again
        File(folder, "2024_05_02_120000.jpg").writeBytes(ByteArray(100))
        pager.currentItem = 2
        assertTrue(Host.until { rows(album, 2) == listOf("2024-05-02", "12:00") })
    }

    @Test
    fun aDaysSelectAllCountsEachFileOnce() {
        val home = launch()
        val album = openAlbum(home)
        assertTrue(Host.until { rows(album, 0).isNotEmpty() })
        home.view<View>(R.id.btn_select_all).performClick()
        Host.idle()
        // One file of 2024-05-01 is tapped first, and then that day's select-all picks both of its
        // files. The count is 2, not 3, so the file selected twice is counted once. Select-all for
        // the whole page stays off, because 22:00 of 2024-04-30 is not selected.
        rowView(album, 0, "10:15").performClick()
        val list = album.mFragments[0]!!.binding.recyclerView
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<DownloadDateTitleViewHolder>()
            .single { it.binding.tvDateTitle.text == "2024-05-01" }.binding.btnSelectAll.performClick()
        assertEquals("2 selected", home.view<TextView>(R.id.tv_select_count).text.toString())
        assertFalse(home.view<TextView>(R.id.tv_select_all).isSelected)
    }

    @Test
    fun theVideosByHourReloadOnceAndTheirGroupShowsEachLength() {
        // This video's name has an upper-case extension; its hour row, 08:00, is opened below, so
        // the listing must accept that spelling.
        video("2024_05_02_081500.MP4")
        val home = launch()
        val page = StorageLocalItemFragment.getInstance("video")
        // The page is added on its own to fl_content with commitNow, outside the album's pager.
        home.supportFragmentManager.beginTransaction().add(R.id.fl_content, page).commitNow()
        assertTrue(Host.until { page.mAdapter.itemCount == 2 })
        // After a second load and 500 more, the count is still 2, so reloading must not add
        // duplicates.
        page.lazyInitData() // as its retry does
        Host.idle(500)
        assertEquals(2, page.mAdapter.itemCount)

        val grid = page.binding.recyclerView
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_hour_time)?.text == "08:00" }.performClick()
        val cells = Host.follow(home, DailyDetailActivity::class.java).binding.recyclerView
        // The 3000 ms registered by video() becomes 3 s, shown as "0:03".
        assertTrue(Host.until { cells.getChildAt(0)?.findViewById<TextView>(R.id.tv_video_duration)?.text == "0:03" })
        assertTrue(cells.getChildAt(0).findViewById<View>(R.id.tv_video_duration).isShown)
    }

    @Test
    fun aVideoOfTheAlbumPlaysWithItsFileInfoAndIsShared() {
        val home = launch()
        val album = openAlbum(home)
        rowView(album, 0, "10:15").performClick()
        val play = Host.follow(home, VideoPlayActivity::class.java)
        val file = File(folder, "2024_05_01_101500.mp4")
        // The title comes from the file name: 2024_05_01_101500 reads as "2024-05-01 10:15".
        assertEquals("2024-05-01 10:15", play.view<TextView>(R.id.tv_title).text.toString())
        val info = play.view<TextView>(R.id.tv_path).text.toString()
        // The file-info text must hold the name, the absolute path and the 1500-byte size as
        // Formatter shows it.
        assertTrue(info, info.contains(file.name) && info.contains(file.absolutePath) &&
                info.contains(Formatter.formatFileSize(play, file.length())))

        play.view<View>(R.id.ib_right_item).performClick()
        val chooser = shadowOf(play).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Sharing starts a chooser that wraps an ACTION_SEND. The stream is a content URI from the
        // app's file provider, and its last segment is the file's name.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.obvifen.tuwin.fileProvider", uri.authority)
        assertEquals(file.name, uri.lastPathSegment)
    }

    @Test
    fun picturesShowWithTheirCounterPageAndClose() {
        val home = launch()
        val album = openAlbum(home)
        // 22:00 is the only picture of 2024-04-30, so the viewer opens with one page and shows
        // "1/1".
        rowView(album, 0, "22:00").performClick()
        val one = Host.follow(home, ShowPicsActivity::class.java)
        assertEquals("1/1", one.view<TextView>(R.id.tv_tips).text.toString())
        assertEquals(1, one.view<ViewPager>(R.id.view_pager).adapter!!.count)
        one.view<View>(R.id.iv_close).performClick()
        assertTrue(one.isFinishing)

        // the list of several pictures, opened at the second, as the camera's day list does
        val pictures = listOf("2024_05_01_093000.jpg", "2024_04_30_220000.jpg").map { File(folder, it).absolutePath }
        // The viewer opens at index 1 of two paths, so its counter reads index + 1 over the count,
        // "2/2".
        ShowPicsActivity.launchActivity(home, pictures, 1)
        val pics = Host.follow(home, ShowPicsActivity::class.java)
        assertEquals("2/2", pics.view<TextView>(R.id.tv_tips).text.toString())
        // Moving the pager to 0 must update the counter to "1/2".
        pics.view<ViewPager>(R.id.view_pager).currentItem = 0
        assertEquals("1/2", pics.view<TextView>(R.id.tv_tips).text.toString())
        pics.view<View>(R.id.iv_close).performClick()
        assertTrue(pics.isFinishing)
    }
}
