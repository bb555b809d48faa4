/*
 * Starts ElevateActivity against a backend with all services, waits until the category rail and
 * the Family, Guide, My content and Downloads entries all show, then opens Guide. Reaching the
 * guide is confirmed by today's date, formatted as the guide is expected to write it.
 */
package tv.accedo.elevate.app

import details.awaitTexts
import details.click
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program, the CMS menu's guide and the home page's category rail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartMenuTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `the menu opens the guide, and the home page shows its category rail`() {
        val context = RuntimeEnvironment.getApplication()
        // The installer of the app's own package is set before the activity is built, so the start
        // already sees it.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        awaitTexts(activity) { texts -> listOf("Categories", "Family", "Guide", "My content", "Downloads").all { it in texts } }
        click(activity, "Guide")
        // Uses the default locale and system clock with a weekday abbreviation, day of month
        // without a leading zero and month abbreviation; the guide must print the same form for
        // the wait to end.
        val today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("EEE, d MMM"))
        awaitTexts(activity) { today in it }
    }
}
