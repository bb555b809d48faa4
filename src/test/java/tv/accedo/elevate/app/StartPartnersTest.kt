package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.awaitTexts
import details.click
import details.laidOutNodes
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program: the partner offers a signed-in user meets (the ISP's line, OSN), answered by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
// the claim last: a start right after a claim in the same process shows nothing within the wait
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class StartPartnersTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /** Starts the program installed from the store and signs in from the settings with [number]'s SMS code. */
    private fun signedIn(number: String): ElevateActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        fun type(text: String) = laidOutNodes(activity).last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        see(activity) { "More" in it }
        click(activity, "More")
        awaitTexts(activity) { "Settings" in it }
        click(activity, "Settings")
        awaitTexts(activity) { laidOutNodes(activity); "Sign in" in it }
        click(activity, "Sign in")
        awaitTexts(activity) { laidOutNodes(activity); "+964" in it }
        type(number)
        click(activity, "Continue")
        awaitTexts(activity) { laidOutNodes(activity); "Request again" in it }
        val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode("+964$number", Charsets.UTF_8)
        type(Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content)
        clickLast(activity, "Sign in")
        return activity
    }

    /** Clicks the last node whose text is [label] (a button under a title of the same words). */
    private fun clickLast(activity: ElevateActivity, label: String) =
        laidOutNodes(activity).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Waits for [ready] on the texts on screen; a timeout names what was on screen. */
    private fun see(activity: ElevateActivity, ready: (List<String>) -> Boolean): List<String> {
        var last = emptyList<String>()
        return runCatching { awaitTexts(activity) { laidOutNodes(activity); last = it; ready(it) } }
            .getOrElse { throw AssertionError("on screen: $last") }
    }

    @Test
    fun `a line the ISP finds not eligible is offered the upgrade, which opens the ISP's page`() {
        val activity = signedIn("7801113333")
        see(activity) { "Upgrade to premium with your partner account." in it }
        click(activity, "Go to Supercell")
        awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.dataString == "https://supercell.example/plans" } }
    }

    @Test
    fun `an eligible ISP line is offered its plan alone, and claiming it shows the payment done`() {
        val activity = signedIn("7801112222")
        see(activity) { "You can claim premium access with your partner account." in it }
        click(activity, "Claim now")
        // the ISP's plan (untitled) in place of the store's plans and the voucher
        val plans = see(activity) { "Claim your premium access" !in it && "The plan renews automatically unless canceled." in it }
        assertFalse("Yearly" in plans || "I have a voucher" in plans)
        // the plans' button under the one plan
        laidOutNodes(activity).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        see(activity) { "Payment successful" in it && "Your payment is complete." in it }
        click(activity, "Start watching now")
        see(activity) { "Payment successful" !in it && "Home" in it }
    }
}
