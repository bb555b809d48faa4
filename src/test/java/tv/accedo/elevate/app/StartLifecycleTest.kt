package tv.accedo.elevate.app

import android.os.Looper
import androidx.startup.InitializationProvider
import details.awaitTexts
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/** The process's lifecycle, as the manifest's startup provider follows it (in a class of its own: the process owner is one per JVM). */
@RunWith(RobolectricTestRunner::class)
class StartLifecycleTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `coming back to the app past the home page's refresh time checks the status again`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        // as the Android host installs the manifest's providers at the process's start
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val controller = Robolectric.buildActivity(ElevateActivity::class.java).setup()
        awaitTexts(controller.get()) { "Home" in it && "Under maintenance" !in it }
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process stops a moment after its last activity
        val put = URL("${backend.url}/cms/status").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("""{"status":"MAINTENANCE","message":""}""".toByteArray()) }
        check(put.responseCode == 204)
        Thread.sleep(4_000) // past the configuration's timeoutForRefreshingHomepage, 3600 ms
        controller.start().resume()
        awaitTexts(controller.get()) { "Under maintenance" in it }
    }
}
