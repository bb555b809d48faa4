/*
 * Starts the launcher activity under Robolectric against a local Backend and checks the first
 * screens: main screen, maintenance, sideload, offline, settings pages, Arabic layout and an
 * outside link. StartCase owns the Backend and the helpers. A test records a store install when it
 * needs the normal path, may set the CMS status before start(), and waits on texts with await,
 * whose timeout lists the screen's texts. Without the store record the app takes the sideload
 * path.
 */
package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import details.awaitTexts
import details.boundsOf
import details.click
import details.nodes
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import details.texts
import android.content.Intent
import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/**
 * The program as it starts: the launcher activity, its composition root and the backend stand-in. Each start runs in a
 * class of its own (a JVM of its own): a start after another one in the same process may meet what the first left.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StartCase {
    protected var backend = Backend().withAllServices().start()
    protected val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    /** The test's own install record: the app came from the store. */
    protected fun installedFromStore() =
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")

    protected fun setStatus(status: String) {
        val put = URL("${backend.url}/cms/status").openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        put.doOutput = true
        put.outputStream.use { it.write("""{"status":"$status","message":""}""".toByteArray()) }
        // check throws IllegalStateException unless the Backend answers 204 No Content.
        check(put.responseCode == 204)
    }

    /** Waits until the screen's texts are [ready]; a timeout says what the screen shows. */
    protected fun ComponentActivity.await(ready: (List<String>) -> Boolean) =
        try { awaitTexts(this, ready) } catch (e: IllegalStateException) { throw AssertionError("The screen shows " + texts(this), e) }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    protected fun start() = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()

    /**
     * The English bar's entries; a start counts as done once all three show.
     */
    protected val menu = listOf("Home", "Search", "More")

    /** From the started program's main screen, the bar's More and then its Settings entry. */
    protected fun openSettings(): ComponentActivity {
        // Records the store install itself, so callers need not do so.
        installedFromStore()
        val activity = start()
        activity.await { texts -> menu.all { it in texts } }
        click(activity, "More")
        activity.await { "Settings" in it }
        click(activity, "Settings")
        // Returns right after the click; callers wait for the settings page themselves.
        return activity
    }
}

class StartTest : StartCase() {
    @Test
    fun `the program starts on the main screen with the menu of the CMS`() {
        installedFromStore()
        start().await { texts -> menu.all { it in texts } }
    }
}

class StartMaintenanceTest : StartCase() {
    @Test
    fun `maintenance shows its screen, and trying again once it is over opens the main screen`() {
        installedFromStore()
        // Set before start(), so the first status the app reads is maintenance.
        setStatus("MAINTENANCE")
        val activity = start()
        activity.await { "Under maintenance" in it }
        setStatus("ACTIVE")
        click(activity, "Try again")
        activity.await { texts -> menu.all { it in texts } }
    }
}

class StartSideloadTest : StartCase() {
    @Test
    fun `an install from outside a store opens on the sideloaded screen`() {
        // There is no install record here, so the app takes the sideload path.
        start().await { "App not installed from a store" in it }
    }
}

class StartSettingsTest : StartCase() {
    @Test
    fun `More lists the settings, whose language, terms, privacy and help items open their pages and come back`() {
        val activity = openSettings()
        val items = listOf("Language" to "العربية", "Terms of use" to "By using 1001 you agree to watch for your own enjoyment.",
            "Privacy policy" to "1001 keeps your phone number and what you watch to run your account.", "Help" to "Write to help@1001.example for any question.")
        activity.await { texts -> items.all { it.first in texts } }
        // Each item must open its page. After Back, the page must be gone and all four items must
        // be listed again.
        for ((item, page) in items) {
            click(activity, item)
            activity.await { page in it }
            activity.onBackPressedDispatcher.onBackPressed()
            activity.await { texts -> page !in texts && items.all { it.first in texts } }
        }
    }
}

class StartLanguageTest : StartCase() {
    @Test
    fun `choosing Arabic turns the texts to Arabic and the layout to right-to-left`() {
        val activity = openSettings()
        activity.await { "Language" in it }
        click(activity, "Language")
        activity.await { "العربية" in it }
        // the languages' radio buttons, in the configuration's order: English, Arabic
        nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton }[1]
            .config[SemanticsActions.OnClick].action!!.invoke()
        activity.await { "OK" in it }
        click(activity, "OK")
        activity.await { texts -> listOf("الرئيسية", "بحث", "المزيد").all { it in texts } }
        // right to left: the menu's first item, Home, lies right of its last, More
        assertTrue(boundsOf(activity, "الرئيسية").left > boundsOf(activity, "المزيد").left)
    }
}

class StartOfflineTest : StartCase() {
    @Test
    fun `a start with the backend down shows the offline screen, and trying again once it is up opens the main screen`() {
        installedFromStore()
        // The Backend is stopped before start(), so the first load fails and the offline screen
        // shows.
        backend.stop()
        val activity = start()
        activity.await { "Try again" in it }
        // A new Backend goes into the field, so Try again meets a live one and @After stops it.
        backend = Backend().withAllServices().start()
        click(activity, "Try again")
        activity.await { texts -> menu.all { it in texts } }
    }
}

class StartLinkTest : StartCase() {
    @Test
    fun `a movie link from outside opens its detail`() {
        installedFromStore()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://movie/m-1001")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving the intent checks that the manifest routes a browsable http link to
        // ElevateActivity; the !! fails the test when nothing resolves.
        val target = context.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(ElevateActivity::class.java.name, target.name)
        Robolectric.buildActivity(ElevateActivity::class.java, link).setup().get().await { "The Long Road" in it && "favorite" in it }
    }
}
