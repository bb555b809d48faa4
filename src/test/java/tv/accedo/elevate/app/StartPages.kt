package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import details.awaitTexts
import details.click
import details.laidOutNodes
import details.texts
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/*
 * The start tests' shared steps. The start pages' tests run a class each: a start in the same sandbox after one of
 * them may show no window.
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

internal fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        children.flatMap { it.texts() }

/** The cards on screen (after the header [header], if given), in order: the clickables that name nothing but their badges. */
internal fun ComponentActivity.cards(header: String? = null): List<SemanticsNode> {
    val nodes = laidOutNodes(this)
    return nodes.drop(if (header == null) 0 else nodes.indexOfFirst { header in it.texts() && it.children.isEmpty() })
        .filter { SemanticsActions.OnClick in it.config && it.texts().all { text -> text == "Free" || text == "premium content" } }
}

/** Clicks the last node whose text is [label] (a button under a title of the same words). */
internal fun ComponentActivity.clickLast(label: String) =
    laidOutNodes(this).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
        .config[SemanticsActions.OnClick].action!!.invoke()

/** Types [text] into the last text field on screen. */
internal fun ComponentActivity.type(text: String) =
    laidOutNodes(this).last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

/** Starts the program installed from a store and signs in from More → Settings → Sign in with [number]'s SMS code from [backend]. */
internal fun signedIn(backend: Backend, number: String): ElevateActivity {
    val context = RuntimeEnvironment.getApplication()
    shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
    val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
    activity.awaitLaidOut { "More" in it }
    click(activity, "More")
    activity.awaitLaidOut { "Settings" in it }
    click(activity, "Settings")
    activity.awaitLaidOut { "Sign in" in it }
    click(activity, "Sign in")
    activity.awaitLaidOut { "+964" in it }
    activity.type(number)
    click(activity, "Continue")
    activity.awaitLaidOut { "Request again" in it }
    val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode("+964$number", Charsets.UTF_8)
    activity.type(Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content)
    // the code screen's button (its title says "Sign in" too)
    activity.clickLast("Sign in")
    return activity
}
