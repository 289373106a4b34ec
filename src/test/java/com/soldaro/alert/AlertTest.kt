package com.soldaro.alert

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minevio.alert.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun messageAlertRendersHtmlAndRunsTheTappedButton() {
        var agreed = 0
        val dialog = Alert(activity).builder()
            .setTitle("Privacy")
            .setMsg("<html><head><title>Head</title></head><body><h1>Policy</h1><p>Body</p></body></html>")
            .setPositiveButton("Agree") { agreed++ }
            .setNegativeButton("Disagree")
            .setCancelable(false)
            .show()
        val msg = dialog.requireViewById<TextView>(R.id.txt_msg).text.toString()
        assertTrue(msg, msg.contains("Policy") && msg.contains("Body") && !msg.contains("Head") && !msg.contains("<"))
        dialog.requireViewById<View>(R.id.btn_pos).performClick()
        assertEquals(1, agreed)
        assertFalse(dialog.isShowing)

        val single = Alert(activity).builder().setTitle("Tip").setPositiveButton("OK") {}.show()
        assertEquals(View.GONE, single.requireViewById<View>(R.id.btn_neg).visibility)
        single.requireViewById<View>(R.id.btn_pos).performClick()
        assertFalse(single.isShowing)
    }

    @Test
    fun bottomListHighlightsTheSelectionAndReportsTheTappedRow() {
        var picked = -1
        val dialog = Alert(activity).builder(Alert.Type.BOTTOM)
            .setTitle("Speed")
            .addItem(arrayOf("x0.5", "x1", "x2"))
            .setItemSelected(1)
            .setOnItemClickListener { _, position -> picked = position }
            .show()
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireViewById<RecyclerView>(R.id.rv_content)
        assertEquals(3, list.childCount)
        assertEquals(View.VISIBLE, list.getChildAt(1).requireViewById<View>(R.id.iv_select).visibility)
        list.getChildAt(2).performClick()
        assertEquals(2, picked)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inputAlertStaysOpenWhileTheListenerRejects() {
        var got: Pair<String?, String?>? = null
        val dialog = Alert(activity).builder(Alert.Type.TWO_INPUT)
            .setTwoInputText("cam", "short")
            .setOnInputListener { input, input2 -> got = input to input2; input2!!.length >= 8 }
            .show()
        dialog.requireViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("cam" to "short", got)
        assertTrue(dialog.isShowing)
        dialog.requireViewById<EditText>(R.id.edit_text3).setText("12345678")
        dialog.requireViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(dialog.isShowing)

        var name: String? = null
        val single = Alert(activity).builder(Alert.Type.INPUT).setInputText("Car")
            .setOnInputListener { input, _ -> name = input; true }.show()
        single.requireViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("Car", name)
        assertFalse(single.isShowing)
    }
}
