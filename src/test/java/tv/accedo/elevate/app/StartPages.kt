package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import details.awaitTexts
import details.laidOutNodes
import details.texts
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/*
 * The start pages' tests, a class each: a start in the same sandbox after one of them may show no window.
 */

/** The program started as installed from a store, on its home page. */
internal fun startOnHome(): ComponentActivity {
    val context = RuntimeEnvironment.getApplication()
    shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
    return Robolectric.buildActivity(ElevateActivity::class.java).setup().get().also { it.awaitLaidOut { texts -> "Family" in texts } }
}

/** Waits until the laid-out screen's texts are [ready]; a timeout says what the screen shows. */
internal fun ComponentActivity.awaitLaidOut(ready: (List<String>) -> Boolean) =
    try { awaitTexts(this) { laidOutNodes(this); ready(it) } } catch (e: IllegalStateException) { throw AssertionError("The screen shows " + texts(this), e) }

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        children.flatMap { it.texts() }

/** The cards on screen (after the header [header], if given), in order: the clickables that name nothing but their badges. */
internal fun ComponentActivity.cards(header: String? = null): List<SemanticsNode> {
    val nodes = laidOutNodes(this)
    return nodes.drop(if (header == null) 0 else nodes.indexOfFirst { header in it.texts() && it.children.isEmpty() })
        .filter { SemanticsActions.OnClick in it.config && it.texts().all { text -> text == "Free" || text == "premium content" } }
}
