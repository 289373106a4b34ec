package com.obvifen.tuwin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start (README): Robolectric is the app's host. Starts the camera and cloud stand-ins with their
 * sample data, launches the activity the manifest marks MAIN/LAUNCHER, follows what it starts until
 * the splash has given way, then prints the front activity and its visible texts, writes a PNG of the
 * screen to target/screens/, and stops the stand-ins. Not a test: `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        Host.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var front: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                front = Robolectric.buildActivity(type, intent).setup().get()
                Host.advance(1000)
                intent = shadowOf(front).nextStartedActivity
            }
            Host.idle(2000)
            val screen = front!!.window.decorView
            println("Front activity: ${front.javaClass.name}")
            println("Texts: " + texts(screen).joinToString(" | "))
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog?.let { println("Dialog: " + texts(it.window!!.decorView).joinToString(" | ").take(300)) }
            val png = File("target/screens/${front.javaClass.simpleName}.png")
            png.parentFile.mkdirs()
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            screen.draw(canvas)
            dialog?.window?.decorView?.let { d ->
                val at = IntArray(2).also { d.getLocationOnScreen(it) }
                canvas.translate(at[0].toFloat(), at[1].toFloat())
                d.draw(canvas)
            }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen: ${png.absolutePath}")
        } finally {
            Host.stop()
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
