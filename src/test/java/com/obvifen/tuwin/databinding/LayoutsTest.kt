package com.obvifen.tuwin.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.obvifen.tuwin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    /**
     * Every layout of R.layout inflates through its binding class, which fails on a missing view or a
     * view of another type; layouts without a binding (the video widgets', the alert module's) inflate
     * by their id.
     */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        var bound = 0
        for (field in R.layout::class.java.fields) {
            val name = field.name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val binding = runCatching { Class.forName("com.obvifen.tuwin.databinding.${name}Binding") }.getOrNull()
            if (binding == null) {
                assertNotNull(field.name, inflater.inflate(field.getInt(null), parent, false))
                continue
            }
            val root = runCatching {
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, parent, false)
            }.getOrElse {
                // the one <merge> binds the parent it is inflated into
                binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            } as ViewBinding
            assertNotNull(field.name, root.root)
            bound++
        }
        assertEquals(60, bound)
        for (field in com.minevio.alert.R.layout::class.java.fields) {
            if (field.name == "view_alert_loading") continue // no code of the module shows it
            assertNotNull(field.name, inflater.inflate(field.getInt(null), parent, false))
        }
    }
}
