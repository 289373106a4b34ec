package com.obvifen.tuwin

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.Looper
import androidx.core.content.FileProvider
import android.view.View
import android.widget.TextView
import com.obvifen.tuwin.activity.FlashActivity
import com.obvifen.tuwin.activity.HomeActivity
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.DownloadUtil
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import stubs.camera.CameraStub
import stubs.cloud.CloudStub
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.time.Duration

/**
 * The host's part for the job tests and the start: the camera and cloud stand-ins of stubs/ with
 * copies of their sample data, the setting that points the app at the camera, and the phone's
 * Wi-Fi state, which Robolectric's shadows hold.
 */
object Host {
    var camera: CameraStub? = null
    var cloud: CloudStub? = null

    /** Loopback addresses of the stand-ins; -Dcamera.address/-Dcloud.address let runs go side by side. */
    val cameraAddress: String = System.getProperty("camera.address", "127.0.0.1")
    private val cloudAddress: String = System.getProperty("cloud.address", "127.0.0.2")

    /**
     * Starts both stand-ins: the camera on a fresh copy of its sample, the cloud on target/cloud. The
     * app's statics outlive a test in Robolectric's sandbox, so what a camera left in them goes first.
     */
    fun start() {
        GlobalData.deviceAttr = null
        GlobalData.currentSSID = null
        GlobalData.is4GDevice = false
        while (true) ActivityStack.popActivity(ActivityStack.getInstance().currentActivity() ?: break)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // DownloadUtil keeps the download folder of the JVM's first app; each test's app has its own
        val rootDir = DownloadUtil::class.java.getDeclaredField("rootDir\$delegate").apply { isAccessible = true }.get(DownloadUtil)
        rootDir.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(rootDir,
            File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "TUWIN").apply { mkdirs() })
        // and FileProvider keeps the folders of the first app that shared a file
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        GlobalData.deviceHostAddress = cameraAddress
        val cameraData = Files.createTempDirectory("camera")
        File("stubs/camera/sample").copyRecursively(cameraData.toFile())
        camera = CameraStub.start(cameraData, cameraAddress)
        // target/cloud keeps the key store the test JVM trusts (see the pom's argLine).
        val cloudData = File("target/cloud")
        File(cloudData, "firmware").deleteRecursively() // a test may have added a newer one
        File("stubs/cloud/sample").copyRecursively(cloudData, overwrite = true)
        File(cloudData, "feedback").deleteRecursively()
        cloud = CloudStub.start(cloudData.toPath(), cloudAddress)
    }

    fun stop() {
        camera?.stop()
        cloud?.stop()
        camera = null
        cloud = null
    }

    val cameraData: Path get() = camera!!.dataDir()

    /**
     * Sets a setting of the camera stand-in, or with null removes it. camera.properties is replaced
     * whole, since the stand-in reads it at any time.
     */
    fun setCamera(key: String, value: String?) {
        val next = cameraData.resolve("camera.properties.new")
        Files.write(next, Files.readAllLines(cameraData.resolve("camera.properties")).filter { !it.startsWith("$key=") }
            + listOfNotNull(value?.let { "$key=$it" }))
        Files.move(next, cameraData.resolve("camera.properties"), StandardCopyOption.ATOMIC_MOVE)
    }

    /** Asks the camera stand-in a CGI directly, as the test's own check: the reply's text. */
    fun cgi(name: String, query: String = ""): String =
        java.net.URL("http://$cameraAddress/cgi-bin/hisnet/$name.cgi$query").readText()

    /** Puts the phone on the Wi-Fi of the given SSID (and network id), as the system would report it. */
    fun joinWifi(ssid: String = "TUWIN_0A1B2C", id: Int = 100): Network {
        val context = RuntimeEnvironment.getApplication()
        val wifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(wifiInfo).setSSID(ssid)
        shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(wifiInfo)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = ShadowNetwork.newInstance(id)
        val info = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).setTransportInfo(wifiInfo)
        shadowOf(connectivity).apply {
            addNetwork(network, info)
            setActiveNetworkInfo(info)
            setDefaultNetworkActive(true)
            setNetworkCapabilities(network, capabilities)
        }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        return network
    }

    /** Runs the main looper for the given time, and waits for the app's background work. */
    fun idle(millis: Long = 0) {
        val end = System.currentTimeMillis() + millis
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        } while (System.currentTimeMillis() < end)
    }

    /** Waits, running the main looper, until the condition holds or the time runs out. */
    fun until(millis: Long = 5000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return true
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        return condition()
    }

    /** A start from the launcher: the splash gives way to Home. */
    fun launch(): HomeActivity {
        val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
        advance(600)
        check(flash.isFinishing)
        return follow(flash, HomeActivity::class.java)
    }

    /** Agrees to the privacy policy in its dialog. */
    fun agree() = ShadowDialog.getLatestDialog().findViewById<View>(com.minevio.alert.R.id.btn_pos)!!.performClick()

    /** The text of the app's last toast (ToastUtil's own view). */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_contentTV)?.text?.toString()

    /** Starts the activity that the given one started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        require(intent?.component?.className == type.name) { "started ${intent?.component}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Moves the main looper's clock, running what falls due (the splash's delay, say). */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/** The activity's view of this id (which must be there). */
fun <T : View> Activity.view(id: Int): T = requireViewById(id)
