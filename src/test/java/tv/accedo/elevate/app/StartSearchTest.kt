/*
 * Drives the started app through a search for storm, opens the first Movies result and presses
 * Back. It then checks that the results screen comes back and stays, with no detail page reopening
 * after two more seconds of main-looper time.
 */
package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import details.click
import details.nodes
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: a search, its result and Back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartSearchTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `Back from an opened search result returns to the results`() {
        val activity = startOnHome()
        click(activity, "Search")
        activity.awaitLaidOut { it.isNotEmpty() }
        // The first node with a SetText action is the search field; setting its text directly
        // takes the place of typing.
        nodes(activity).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("storm"))
        activity.awaitLaidOut { "Movies" in it }
        activity.cards("Movies").first().config[SemanticsActions.OnClick].action!!.invoke()
        activity.awaitLaidOut { texts -> "Desert Storm" in texts && "favorite" in texts }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.awaitLaidOut { texts -> "Movies" in texts && "favorite" !in texts }
        // the results stay: the title does not open again
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // awaitLaidOut returns the texts it waited for, so favorite is checked against the screen
        // as it stands after the idle.
        assertFalse("favorite" in activity.awaitLaidOut { "Movies" in it })
    }
}
