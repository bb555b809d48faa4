/*
 * Two tests share AccountCase, which starts a backend with all services for each test and, after
 * it, signs out of Firebase and stops the backend. One signs in and flips Family mode on and then
 * off, waiting each time for the view model's switch state to match. The other signs in, signs out
 * through Firebase alone, reopens the activity and expects a token error whose Sign out button
 * clears the app's logged-in state.
 */
package tv.accedo.elevate.app

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.auth.FirebaseAuth
import details.click
import details.laidOutNodes
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.withAllServices

/** From the started program, a user signed in from the settings: family mode, and the sign-in service dropping the user. */
@RunWith(RobolectricTestRunner::class)
abstract class AccountCase {
    /**
     * Started in a field initializer, so each test instance gets its own running backend before
     * the test body runs.
     */
    protected val backend = Backend().withAllServices().start()

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }
}

class StartAccountTest : AccountCase() {
    @Test
    fun `a signed-in user turns family mode on and off again in the settings`() {
        val activity = signedIn(backend, "7701234568")
        activity.awaitLaidOut { "Family mode" in it }
        for (on in listOf(true, false)) {
            // the switch's card, the row's one tappable part
            val row = laidOutNodes(activity)
            // If no node carries the "Family mode" label, indexOfFirst gives -1 and drop then
            // throws, so a missing row fails here rather than clicking something else.
            row.drop(row.indexOfFirst { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Family mode" } })
                .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
            // Both conditions are needed: the switch state must equal on for this pass (true, then
            // false) and the label must still be laid out.
            activity.awaitLaidOut { activity.viewModel.safeModeState.value.enableSafeModeSwitch == on && "Family mode" in it }
        }
    }
}

class StartTokenErrorTest : AccountCase() {
    @Test
    fun `when the sign-in service has dropped the user, the reopened app shows the token error, whose button signs out`() {
        signedIn(backend, "7701234568").awaitLaidOut { "Family mode" in it }
        // Only Firebase is signed out, not the app's own session, so the reopened activity starts
        // with no Firebase user while the app had one before.
        FirebaseAuth.getInstance().signOut()
        val reopened = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        reopened.awaitLaidOut { "Something went wrong" in it && "Sign out" in it }
        click(reopened, "Sign out")
        // Done once the view model's auth state no longer reports a logged-in user.
        reopened.awaitLaidOut { !reopened.viewModel.authStateFlow.value.isLoggedIn }
    }
}
