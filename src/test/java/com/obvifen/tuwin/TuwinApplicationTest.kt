package com.obvifen.tuwin

import android.os.Looper
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.camera.CameraStub

@RunWith(RobolectricTestRunner::class)
class TuwinApplicationTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var camera: CameraStub

    @Before
    fun startCamera() {
        val data = folder.newFolder("camera")
        File("stubs/camera/sample").copyRecursively(data)
        camera = CameraStub.start(data.toPath())
        GlobalData.deviceHostAddress = "127.0.0.1"
        TuwinApplication.instance.initRest()
    }

    @After
    fun stopCamera() = camera.stop()

    private fun handleRecord(on: Boolean): Boolean? {
        var result: Boolean? = null
        TuwinApplication.instance.handleRecord(on) { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    private fun cameraRecording() = URL("http://127.0.0.1/cgi-bin/hisnet/getworkstate.cgi").readText()
        .contains("running=\"true\"")

    @Test
    fun handleRecordSwitchesTheCameraBetweenStandbyAndRecording() {
        assertEquals(true, handleRecord(false))
        assertEquals(false, cameraRecording())
        assertEquals(true, handleRecord(true))
        assertEquals(true, cameraRecording())
    }

    @Test
    fun handleRecordReportsFailureWhenTheCameraDoesNotAnswer() {
        camera.stop()
        assertEquals(false, handleRecord(false))
    }
}
