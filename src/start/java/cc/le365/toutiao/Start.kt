package cc.le365.toutiao

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/**
 * The start command (see README): starts the app in Robolectric as Android does, with the stand-in
 * server running: the manifest's Application, then the LAUNCHER activity, or the activity named by
 * -Dstart.activity; every activity an activity starts is started in turn. After -Dstart.seconds of
 * main looper time it prints each resumed activity with its visible text and writes a PNG of its screen
 * under target/start/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        StandInServer.start().use {
            val app = RuntimeEnvironment.getApplication()
            val name = System.getProperty("start.activity", "")
            // A name starting with a dot is relative to the package, as in the manifest:
            // ".MainActivity" becomes the package name followed by ".MainActivity".
            var next: Intent? = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
            else Intent().setClassName(app, if (name.startsWith(".")) app.packageName + name else name)
            val running = mutableListOf<ActivityController<out Activity>>()
            // Each round advances the main looper 100 ms, so rounds are seconds times 10; the
            // default 8 gives 80.
            repeat(System.getProperty("start.seconds", "8").toInt() * 10) {
                while (next != null) {
                    @Suppress("UNCHECKED_CAST")
                    val type = Class.forName(next!!.component!!.className) as Class<Activity>
                    println("start: ${type.simpleName}")
                    running += Robolectric.buildActivity(type, next).setup()
                    // Activities started during setup are taken at once, so a chain of launches
                    // comes up within one round.
                    next = shadowOf(app).nextStartedActivity
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // Real time for work on other threads to post its results before the next round.
                Thread.sleep(30)
                // Finished activities are driven to destroy as the system would, so they are not
                // reported as resumed.
                running.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
                    println("finish: ${it.get().javaClass.simpleName}")
                    it.pause().stop().destroy()
                }
                // Activities started while the looper ran are set up in the next round.
                next = shadowOf(app).nextStartedActivity
            }
            File("target/start").mkdirs()
            // Only activities still alive are printed and captured.
            running.map { it.get() }.filter { !it.isDestroyed }.forEach { activity ->
                // The activity's window, then its dialogs' windows
                val dialogs = (activity as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
                    .filterIsInstance<DialogFragment>().mapNotNull { f -> f.dialog?.window?.decorView?.let { f.javaClass.simpleName to it } }
                for ((window, screen) in listOf(activity.javaClass.simpleName to activity.window.decorView) + dialogs) {
                    val texts = mutableListOf<String>()
                    fun collect(view: View) {
                        if (view is TextView && view.isShown && view.text.isNotBlank()) texts += view.text.toString()
                        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
                    }
                    collect(screen)
                    val png = File("target/start/$window.png")
                    // A bitmap needs at least 1 by 1, so a window that was never laid out still
                    // gives a file.
                    val bitmap = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                    screen.draw(Canvas(bitmap))
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("resumed: ${activity.javaClass.name} window=$window text=$texts screen=${png.path}")
                }
            }
        }
    }
}
