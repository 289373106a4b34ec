/*
 * Checks the app's start: the splash hands over to Home, Home's tabs switch which fragment is
 * visible, and the privacy dialog holds back start-up until it is agreed. Host starts the camera
 * and cloud stubs for each test. Privacy is not agreed in advance here, so the dialog shows on
 * launch.
 */
package com.obvifen.tuwin

import android.os.Bundle
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.fragment.AlbumFragment
import com.obvifen.tuwin.fragment.ConnectFragment
import com.obvifen.tuwin.fragment.MineFragment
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

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = Host.start()

    @After
    fun tearDown() = Host.stop()

    private fun launch() = Host.launch()

    /**
     * single fails unless exactly one added fragment is visible, so each check also proves the
     * other tabs' fragments are hidden.
     */
    private fun shown(home: HomeActivity) =
        home.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden }

    @Test
    fun splashGivesWayToHomeWhoseTabsShowTheirFragments() {
        val home = launch()
        assertTrue(shown(home) is ConnectFragment)
        home.findViewById<View>(R.id.btn_album).performClick()
        Host.idle()
        assertTrue(shown(home) is AlbumFragment)
        home.findViewById<View>(R.id.btn_helper).performClick()
        Host.idle()
        assertTrue(shown(home) is MineFragment)

        // rebuilt from its saved state (a theme change, say): one tab shows, the first
        val saved = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, it) }
        // Rebuilding from the saved bundle must not leave a restored fragment visible beside the
        // first tab's.
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup(saved).get()
        Host.idle()
        assertTrue(shown(again) is ConnectFragment)
    }

    @Test
    fun privacyConsentIsAskedUntilAgreedThenStartsTheApp() {
        // Stops the camera's recording first, so a running state later can only come from the
        // start-up that agreeing triggers.
        Host.cgi("workmodecmd", "?-cmd=RTSPSTOP")
        val home = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(com.minevio.alert.R.id.btn_pos).performClick()
        // agreeing runs the start-up: the camera is told to record
        assertTrue(Host.until { Host.cgi("getworkstate").contains("running=\"true\"") })
        assertTrue(TuwinApplication.instance.preferenceHelper.isAgreePrivacy())
        assertFalse(dialog.isShowing)
        home.finish()
        launch()
        // The latest dialog is unchanged after relaunch, so an agreed policy is not asked again.
        assertEquals(dialog, ShadowDialog.getLatestDialog())
    }
}
