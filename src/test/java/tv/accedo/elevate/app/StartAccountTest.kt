package tv.accedo.elevate.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.auth.FirebaseAuth
import details.awaitTexts
import details.click
import details.laidOutNodes
import details.texts
import java.net.URI
import java.net.URLEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program, a user signed in from the settings: family mode, and the sign-in service dropping the user. */
@RunWith(RobolectricTestRunner::class)
class StartAccountTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    private fun ComponentActivity.await(ready: (List<String>) -> Boolean) =
        try { awaitTexts(this) { laidOutNodes(this); ready(it) } } catch (e: IllegalStateException) { throw AssertionError("The screen shows " + texts(this), e) }

    /** Starts the program and signs a user in from More → Settings → Sign in, by the SMS code, which leads back to the settings. */
    private fun signedIn(): ElevateActivity {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        fun type(text: String) = laidOutNodes(activity).last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        activity.await { "More" in it }
        click(activity, "More")
        activity.await { "Settings" in it }
        click(activity, "Settings")
        activity.await { "Sign in" in it }
        click(activity, "Sign in")
        activity.await { "+964" in it }
        type("7701234568")
        click(activity, "Continue")
        activity.await { "Request again" in it }
        val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode("+9647701234568", Charsets.UTF_8)
        type(Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content)
        // the code screen's button (its title says "Sign in" too)
        laidOutNodes(activity).last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Sign in" } }
            .let { generateSequence(it) { node -> node.parent }.first { node -> SemanticsActions.OnClick in node.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        return activity
    }

    @Test
    fun `a signed-in user turns family mode on and off again in the settings`() {
        val activity = signedIn()
        activity.await { "Family mode" in it }
        for (on in listOf(true, false)) {
            // the switch's card, the row's one tappable part
            val row = laidOutNodes(activity)
            row.drop(row.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Family mode" } })
                .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            activity.await { activity.viewModel.safeModeState.value.enableSafeModeSwitch == on && "Family mode" in it }
        }
    }

    @Test
    fun `when the sign-in service has dropped the user, the reopened app shows the token error, whose button signs out`() {
        signedIn().await { "Family mode" in it }
        FirebaseAuth.getInstance().signOut()
        val reopened = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        reopened.await { "Something went wrong" in it && "Sign out" in it }
        click(reopened, "Sign out")
        reopened.await { !reopened.viewModel.authStateFlow.value.isLoggedIn }
    }
}
