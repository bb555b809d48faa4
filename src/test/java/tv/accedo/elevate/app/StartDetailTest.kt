package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import details.awaitTexts
import details.laidOutNodes
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program, a card of the home page opens its detail. */
@RunWith(RobolectricTestRunner::class)
class StartDetailTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `a card of the home page opens its detail`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

        awaitTexts(activity) { "Movies" in it }
        // the first card after the "Movies" header, past its "See all"
        val nodes = laidOutNodes(activity)
        val header = nodes.indexOfFirst { "Movies" in it.texts() && it.children.isEmpty() }
        nodes.drop(header).first { SemanticsActions.OnClick in it.config && it.texts().isEmpty() }.config[SemanticsActions.OnClick].action!!.invoke()
        awaitTexts(activity) { laidOutNodes(activity); "favorite" in it }
        // browsing wrote its analytics events to the log: the card's click and the detail's screen view
        assertTrue(ShadowLog.getLogsForTag("EventTracker").any { "action.click.item" in it.msg })
        assertTrue(ShadowLog.getLogsForTag("ScreenTracker").any { "screen." in it.msg })
    }
}
