/*
 * Starts the backend, builds ElevateActivity, waits for more than one text on screen, prints those
 * texts and saves a PNG of each window's root view. There is no assertion: a timeout in the wait
 * or an exception is the only way it fails. It runs under Robolectric's native graphics mode, so
 * drawing a view into a bitmap renders real pixels.
 */
package tv.accedo.elevate.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import details.awaitTexts
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.backend.Backend
import stubs.backend.withAllServices

/**
 * Starts the program as the README says: the backend stand-in, then ElevateActivity, whose first
 * screens' texts are printed and pictures saved in target/start-<n>.png, one per window.
 * Run with `mvn -B test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val backend = Backend().withAllServices().start()
        try {
            val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
            // A screen with a single text or none is not yet printed.
            val texts = awaitTexts(activity) { it.size > 1 }
            println("The screen shows:\n" + texts.joinToString("\n") { "  $it" })
            // The private mViews list of the platform's window manager singleton is read by
            // reflection to reach the root view of each added window.
            val windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
            val views = windows.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(windows) as List<*>
            // Views with zero width or height are skipped, since createBitmap rejects such sizes.
            views.filterIsInstance<View>().filter { it.width > 0 && it.height > 0 }.forEachIndexed { index, view ->
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/start-$index.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Saved ${file.absolutePath}")
            }
        } finally {
            // The backend is stopped in finally, so a timeout above still releases it.
            backend.stop()
        }
    }
}
