package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import details.awaitState
import details.awaitTexts
import details.click
import details.laidOutNodes
import details.nodes
import details.tap
import details.texts
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the menu's My content and Downloads, the home page's category and "See all", and search. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
// the See all test last: a start in the same sandbox just after it shows no window (not found out why)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartPagesTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    /** The program started as installed from a store, on its home page. */
    private fun start(): ComponentActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        return Robolectric.buildActivity(ElevateActivity::class.java).setup().get().also { it.await { texts -> "Family" in texts } }
    }

    /** Waits until the laid-out screen's texts are [ready]; a timeout says what the screen shows. */
    private fun ComponentActivity.await(ready: (List<String>) -> Boolean) =
        try { awaitTexts(this) { laidOutNodes(this); ready(it) } } catch (e: IllegalStateException) { throw AssertionError("The screen shows " + texts(this), e) }

    private fun ComponentActivity.back() = onBackPressedDispatcher.onBackPressed()

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            children.flatMap { it.texts() }

    /** The cards on screen (after the header [header], if given), in order: the clickables that name nothing but their badges. */
    private fun ComponentActivity.cards(header: String? = null): List<SemanticsNode> {
        val nodes = laidOutNodes(this)
        return nodes.drop(if (header == null) 0 else nodes.indexOfFirst { header in it.texts() && it.children.isEmpty() })
            .filter { SemanticsActions.OnClick in it.config && it.texts().all { text -> text == "Free" || text == "premium content" } }
    }

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun `the menu opens My content, and More opens Downloads`() {
        val activity = start()
        click(activity, "My content")
        // its page loaded: the favourites' tabs, the first one empty
        activity.await { texts -> listOf("Movies", "Series", "TV shows", "You have no saved movies.").all { it in texts } }
        click(activity, "More")
        activity.await { "Downloads" in it }
        click(activity, "Downloads")
        activity.await { "You have no downloads yet." in it }
    }

    @Test
    fun `the rail's See all and the home page's category open their titles`() {
        val activity = start()
        click(activity, "Family")
        activity.await { texts -> "The Long Road" in texts && "Camel Race" in texts }
        assertFalse("Desert Storm" in texts(activity))
        activity.back()
        activity.await { "See all" in it }
        tap(activity, "See all")
        // the Movies rail's six titles (two pages of the stand-in's four)
        activity.await { texts -> "See all" !in texts && "Movies" in texts }
        awaitState(activity) { activity.cards().takeIf { it.size == 6 } }
    }

    @Test
    fun `Back from an opened search result returns to the results`() {
        val activity = start()
        click(activity, "Search")
        activity.await { it.isNotEmpty() }
        val field = nodes(activity).first { SemanticsActions.SetText in it.config }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("storm"))
        activity.await { "Movies" in it }
        activity.cards("Movies").first().click()
        activity.await { texts -> "Desert Storm" in texts && "favorite" in texts }
        activity.back()
        activity.await { texts -> "Movies" in texts && "favorite" !in texts }
        // the results stay: the title does not open again
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertFalse("favorite" in activity.await { "Movies" in it })
    }
}
