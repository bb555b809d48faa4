package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import details.awaitTexts
import details.click
import details.texts
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/** The program as it starts: the launcher activity, its composition root and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = Backend().withAllServices().start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /** The test's own install record: the app came from the store. */
    private fun installedFromStore() =
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")

    private fun setStatus(status: String) {
        val put = URL("${backend.url}/cms/status").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("""{"status":"$status","message":""}""".toByteArray()) }
        check(put.responseCode == 204)
    }

    /** Waits until the screen's texts are [ready]; a timeout says what the screen shows. */
    private fun ComponentActivity.await(ready: (List<String>) -> Boolean) =
        try { awaitTexts(this, ready) } catch (e: IllegalStateException) { throw AssertionError("The screen shows " + texts(this), e) }

    private fun start() = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()

    private val menu = listOf("Home", "Search", "More")

    @Test
    fun `the program starts on the main screen with the menu of the CMS`() {
        installedFromStore()
        start().await { texts -> menu.all { it in texts } }
    }

    @Test
    fun `maintenance shows its screen, and trying again once it is over opens the main screen`() {
        installedFromStore()
        setStatus("MAINTENANCE")
        val activity = start()
        activity.await { "Under maintenance" in it }
        setStatus("ACTIVE")
        click(activity, "Try again")
        activity.await { texts -> menu.all { it in texts } }
    }

    @Test
    fun `an install from outside a store opens on the sideloaded screen`() {
        start().await { "App not installed from a store" in it }
    }
}
