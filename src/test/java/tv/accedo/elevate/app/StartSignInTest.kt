/*
 * Runs sign-in and subscription journeys on the started app against a local Backend, reading
 * semantics nodes rather than views. SignInCase gives each test a Backend and signs Firebase out
 * afterwards. It also reads the last SMS code the Backend recorded for a number, so a test can
 * type the code the app asked for. Every test first records a store install; without it the app
 * opens on its sideloaded screen instead of the home page.
 */
package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
import app.component.checkSubscriptionStatusAndNavigate
import com.google.firebase.auth.FirebaseAuth
import details.awaitState
import details.awaitTexts
import details.click
import details.laidOutNodes
import java.net.URI
import java.net.URLEncoder
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * From the started program: a guest's premium title leads to sign-in by SMS code, on to the plans, where a store plan
 * ends unpaid, and plays once a voucher subscribes; the sign-in form's links. A class (a JVM) per start.
 */
@RunWith(RobolectricTestRunner::class)
abstract class SignInCase {
    protected val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        // FirebaseAuth.getInstance() returns one instance for the whole process, so signing out
        // keeps a user from lingering after the test.
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    protected fun lastCode(number: String): String {
        // URLEncoder turns the number's leading + into %2B; left raw, a + in a query string is
        // read as a space.
        val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode(number, Charsets.UTF_8)
        // The body is JSON; a missing code field makes the !! throw a NullPointerException.
        return Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content
    }
}

class StartSignInTest : SignInCase() {
    @Test
    fun `a guest's premium title leads to sign-in, whose SMS code opens the plans, where a store plan ends unpaid and a voucher lets the title play`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        fun laidOut() = laidOutNodes(activity)
        // Types into the last node, in laid-out order, that has a SetText action.
        fun type(text: String) = laidOut().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

        awaitTexts(activity) { "Home" in it }
        // the play gate of a premium title, as the main screen's player callback starts it
        val premium = createMedia(Movie("m-1002", title = "Desert Storm", isPremiumContent = true))
        // Launching returns at once; the awaits that follow give the gate's navigation time to
        // show.
        activity.viewModel.viewModelScope.launch { activity.viewModel.checkSubscriptionStatusAndNavigate(premium) }

        // The phone form is recognised by its country prefix.
        awaitTexts(activity) { laidOut(); "+964" in it }
        type("7701234567")
        click(activity, "Continue")
        awaitTexts(activity) { laidOut(); "Request again" in it }
        // The code is fetched under the full number, which is the prefix followed by the typed
        // digits.
        type(lastCode("+9647701234567"))
        // the code screen's button (its title says "Sign in" too)
        fun clickLast(label: String) = laidOut().last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        clickLast("Sign in")
        // each plan's period in words, from the CMS dictionary
        val plans = awaitTexts(activity) { laidOut(); "I have a voucher" in it }
        assertTrue(plans.containsAll(listOf("year", "month")))

        // a store plan ends unpaid (no store here), and its failure is shown
        clickLast("Yearly")
        awaitTexts(activity) { laidOut(); "Unknown error" in it }
        clickLast("Try again")
        // Try again must clear the error and bring back the plans before the voucher path starts.
        awaitTexts(activity) { laidOut(); "Unknown error" !in it && "I have a voucher" in it }

        // a valid voucher subscribes at once, and the same premium title then plays
        // the plans' voucher button opens the voucher screen, under the same title
        click(activity, "I have a voucher")
        // Waiting for more than one voucher label lets the voucher screen, which carries the same
        // title, appear. clickLast then takes the later match, which is that screen's own button.
        awaitTexts(activity) { laidOut(); it.count { text -> text == "I have a voucher" } > 1 }
        clickLast("I have a voucher")
        awaitTexts(activity) { laidOut(); "Redeem" in it }
        type("WELCOME2024")
        clickLast("Redeem")
        awaitTexts(activity) { laidOut(); "Congratulations, welcome to Premium!" in it }
        click(activity, "OK")
        // The same premium media goes through the gate again; now that the user is subscribed, it
        // must start the player instead of sign-in.
        activity.viewModel.viewModelScope.launch { activity.viewModel.checkSubscriptionStatusAndNavigate(premium) }
        // The test ends once an intent for PlayerActivity is queued; any other started activity is
        // skipped.
        awaitState(activity) { shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == PlayerActivity::class.java.name } }
    }
}

class StartGuestPremiumTest : SignInCase() {
    @Test
    fun `a guest tapping a premium title on the home page reaches sign-in`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        // Collects a node's own texts plus, recursively, all of its descendants' texts, so a
        // card's texts include its title and badges.
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }

        awaitTexts(activity) { "Movies" in it }
        // the first card after the "Movies" header not marked Free: Desert Storm, premium (the stand-in's pl-movies)
        val nodes = laidOutNodes(activity)
        // The header is the first childless node reading Movies, so any container whose
        // descendants include that word is passed over.
        val header = nodes.indexOfFirst { "Movies" in it.texts() && it.children.isEmpty() }
        // From the header on, takes the first clickable node that has no Free among its texts.
        nodes.drop(header).first { SemanticsActions.OnClick in it.config && "Free" !in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
        awaitTexts(activity) { laidOutNodes(activity); "Desert Storm" in it && "Subscribe to watch" in it }
        click(activity, "Subscribe to watch")
        awaitTexts(activity) { laidOutNodes(activity); "+964" in it }
    }
}

class StartSignInFormTest : SignInCase() {
    @Test
    fun `on the sign-in form, Google sign-in shows its refusal, and the terms link opens the terms page`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        awaitTexts(activity) { "More" in it }
        click(activity, "More")
        awaitTexts(activity) { "Settings" in it }
        click(activity, "Settings")
        awaitTexts(activity) { laidOutNodes(activity); "Sign in" in it }
        click(activity, "Sign in")
        awaitTexts(activity) { laidOutNodes(activity); "Sign in with Google" in it }

        // The terms link must open its page, and Back must return to the same form before Google
        // sign-in is tried.
        click(activity, "Terms of service")
        awaitTexts(activity) { laidOutNodes(activity); "By using 1001 you agree to watch for your own enjoyment." in it }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitTexts(activity) { laidOutNodes(activity); "Sign in with Google" in it }
        click(activity, "Sign in with Google")
        awaitTexts(activity) { laidOutNodes(activity); "Sign-in failed" in it }
    }
}
