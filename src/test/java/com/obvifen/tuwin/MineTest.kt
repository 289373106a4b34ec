/*
 * Exercises the screens reached from the Mine tab and from Home: feedback, about, privacy, and the
 * web view with its JavaScript bridge. Each test starts the stubs, launches as a new user, agrees
 * to privacy, and follows the started intents with Host.follow. Feedback is checked through the
 * file that the cloud stub writes under target/cloud/feedback, which Host.start clears first.
 */
package com.obvifen.tuwin

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.obvifen.tuwin.activity.AboutActivity
import com.obvifen.tuwin.activity.FeedbackActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.activity.PrivacyActivity
import com.obvifen.tuwin.activity.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J21–J24: feedback, about, the privacy page and the web pages, reached from the home screen. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @Before
    fun setUp() = Host.start()

    @After
    fun tearDown() = Host.stop()

    /** Launches as a new user, who agrees to the privacy policy first. */
    private fun launch() = Host.launch().also { Host.agree() }

    /** The Mine tab's button, clicked. */
    private fun mine(home: HomeActivity, button: Int) {
        // Switches to the Mine tab, then idles so its buttons are laid out before the click.
        home.view<View>(R.id.btn_helper).performClick()
        Host.idle()
        home.view<View>(button).performClick()
    }


    /** The web page the activity opens next: its address, and its title where one is given. */
    private fun web(from: Activity, url: String, title: String?): WebViewActivity {
        // Polls, since a page may open only after a request has been answered.
        assertTrue(Host.until { shadowOf(from).peekNextStartedActivity() != null })
        val web = Host.follow(from, WebViewActivity::class.java)
        // The address is the one the shadow WebView last loaded.
        assertEquals(url, shadowOf(web.view<WebView>(R.id.webview)).lastLoadedUrl)
        // A null title skips the title check.
        title?.let { assertEquals(it, web.view<TextView>(R.id.tv_title).text.toString()) }
        return web
    }

    @Test
    fun feedbackRefusesEmptyFieldsAndSendsItsMessageToTheWebhook() {
        val home = launch()
        mine(home, R.id.btn_feedback)
        val feedback = Host.follow(home, FeedbackActivity::class.java)
        val submit = feedback.view<View>(R.id.btn_submit)
        feedback.view<EditText>(R.id.et_contact).setText("rider@example.com")
        // With contact filled and no content, the refusal names the missing description first.
        submit.performClick()
        Host.idle()
        assertEquals("Please describe the problem", Host.toast())
        feedback.view<EditText>(R.id.et_content).setText("The album is empty")
        // Content filled and contact emptied, so the second refusal names the contact.
        feedback.view<EditText>(R.id.et_contact).setText("")
        Thread.sleep(510)
        submit.performClick()
        Host.idle()
        assertEquals("Please enter your contact", Host.toast())
        val stored = File("target/cloud/feedback")
        // After both refusals, nothing has been stored.
        assertTrue(stored.list().isNullOrEmpty())

        feedback.view<EditText>(R.id.et_contact).setText("rider@example.com")
        Thread.sleep(510)
        submit.performClick()
        // Up to ten seconds, as sending goes over the network to the cloud stub.
        assertTrue(Host.until(10000) { feedback.isFinishing })
        assertEquals("Thank you for your feedback", Host.toast())
        val text = stored.listFiles()!!.single().readText()
        // The stored text must carry contact, content, the device model and 1.4.5, the version
        // that About shows.
        listOf("rider@example.com", "The album is empty", android.os.Build.MODEL, "1.4.5").forEach {
            assertTrue(text, text.contains(it))
        }
    }

    @Test
    fun aboutShowsTheVersionName() {
        val home = launch()
        mine(home, R.id.btn_about_us)
        val about = Host.follow(home, AboutActivity::class.java)
        // The about screen must show the app's version name.
        assertEquals("1.4.5", about.view<TextView>(R.id.tv_version_name).text.toString())
    }

    @Test
    fun privacyPageShowsThePolicyOfTheApp() {
        val home = launch()
        mine(home, R.id.btn_privacy)
        val privacy = Host.follow(home, PrivacyActivity::class.java)
        val url = shadowOf(privacy.view<WebView>(R.id.webview)).lastLoadedUrl
        // The policy is loaded from the app's assets, not from the network.
        assertEquals("file:///android_asset/privacy.html", url)
        // The asset itself must exist and hold an HTML page.
        assertTrue(privacy.assets.open("privacy.html").reader().readText().contains("<html"))
    }

    @Test
    fun webPagesOpenAtTheirAddressesAndTheirBridgeClosesOrOpensFeedback() {
        val home = launch()
        home.view<View>(R.id.btn_consult).performClick()
        // Consult on Home opens its page without a title, so only the address is checked.
        web(home, "https://work.weixin.qq.com/kfid/YOUR_KF_ID", null)
        mine(home, R.id.btn_smart_assistant)
        web(home, "https://work.weixin.qq.com/kfid/YOUR_KF_ID", "Smart assistant")
        // help opens once the help server answered
        home.view<View>(R.id.btn_ride5_helper).performClick()
        val help = web(home, "http://help.example/#/", "Ride5")
        // The page's NativeBridge object, fetched from the shadow WebView and called directly as
        // the page's script would.
        val bridge = shadowOf(help.view<WebView>(R.id.webview)).getJavascriptInterface("NativeBridge")
                as WebViewActivity.TuwinJavaScript
        // Feedback from the page opens FeedbackActivity.
        bridge.handleFeedbackClick()
        Host.follow(help, FeedbackActivity::class.java)
        // The close callback finishes the web screen.
        bridge.nativeCallback("close")
        assertTrue(help.isFinishing)

        // without the help server the page is not opened
        Host.cloud!!.stop()
        Thread.sleep(510)
        // With the cloud stopped, the help button must show the poor-connection dialog instead.
        home.view<View>(R.id.btn_ride5_helper).performClick()
        assertTrue(Host.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(com.minevio.alert.R.id.txt_title)
            ?.text == home.getString(R.string.network_required_poor_connection) })
        // No intent was queued, so the page was not opened.
        assertEquals(null, shadowOf(home).nextStartedActivity)
    }
}
