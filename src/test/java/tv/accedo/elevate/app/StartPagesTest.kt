package tv.accedo.elevate.app

import details.click
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the menu's My content, and Downloads through More. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartPagesTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `the menu opens My content, and More opens Downloads`() {
        val activity = startOnHome()
        click(activity, "My content")
        // its page loaded: the favourites' tabs, the first one empty
        activity.awaitLaidOut { texts -> listOf("Movies", "Series", "TV shows", "You have no saved movies.").all { it in texts } }
        click(activity, "More")
        activity.awaitLaidOut { "Downloads" in it }
        click(activity, "Downloads")
        activity.awaitLaidOut { "You have no downloads yet." in it }
    }
}
