package com.obvifen.tuwin

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TuwinApplicationTest {
    @Before
    fun setUp() {
        Host.start()
        TuwinApplication.instance.initRest()
    }

    @After
    fun tearDown() = Host.stop()

    private fun handleRecord(on: Boolean): Boolean? {
        var result: Boolean? = null
        TuwinApplication.instance.handleRecord(on) { result = it }
        Host.until(10_000) { result != null }
        return result
    }

    @Test
    fun handleRecordPutsTheRecordingCameraOnStandby() {
        assertTrue(Host.cgi("getworkstate").contains("running=\"true\""))
        assertEquals(true, handleRecord(false))
        assertTrue(Host.cgi("getworkstate").contains("running=\"false\""))
    }

    @Test
    fun handleRecordReportsFailureWhenTheCameraDoesNotAnswer() {
        Host.camera!!.stop()
        assertEquals(false, handleRecord(false))
    }
}
