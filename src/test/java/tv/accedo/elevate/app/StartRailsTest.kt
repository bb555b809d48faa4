/*
 * Drives the started app on a tall screen against a local Backend. Tapping the home page's Family
 * category must list its own titles and leave others out. A rail's See all must open the Movies
 * list with six cards laid out.
 */
package tv.accedo.elevate.app

import details.awaitState
import details.click
import details.tap
import details.texts
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the home page's category and a rail's "See all". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartRailsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own Backend, and stop()
     * ends it afterwards.
     */
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `the rail's See all and the home page's category open their titles`() {
        val activity = startOnHome()
        click(activity, "Family")
        activity.awaitLaidOut { texts -> "The Long Road" in texts && "Camel Race" in texts }
        assertFalse("Desert Storm" in texts(activity))
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { "See all" in it }
        tap(activity, "See all")
        // the Movies rail's six titles (two pages of the stand-in's four)
        activity.awaitLaidOut { texts -> "See all" !in texts && "Movies" in texts }
        // takeIf turns any card count other than six into null.
        awaitState(activity) { activity.cards().takeIf { it.size == 6 } }
    }
}
