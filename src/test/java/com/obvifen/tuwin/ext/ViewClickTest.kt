/*
 * Checks two extensions of this package: the debounced click listener, timed by the real clock,
 * and isVideoPath, which accepts .MP4 and .ts names in any letter case and rejects null.
 */
package com.obvifen.tuwin.ext

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewClickTest {
    @Test
    fun debouncedClickDropsASecondClickWithinHalfASecond() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        view.setOnDebouncedClickListener { clicks++ }
        view.performClick()
        // Arrives within the debounce window, so the count stays 1.
        view.performClick()
        assertEquals(1, clicks)
        // A real sleep rather than a Robolectric clock advance; the third click lands after the
        // half-second window and counts.
        Thread.sleep(510)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun videoPathsAreMp4AndTsInAnyCase() {
        assertTrue("sd/norm/2025_01_26_153012_f.MP4".isVideoPath())
        assertTrue("a.ts".isVideoPath())
        assertFalse("a.JPG".isVideoPath())
        // The extension takes a nullable String, and null is not a video.
        assertFalse(null.isVideoPath())
    }
}
