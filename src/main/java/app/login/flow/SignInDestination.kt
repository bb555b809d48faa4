/*
 * Wires LoginViewModel into LoginContentLambda for the sign-in route, maps the flow's callbacks
 * onto the caller's, and themes the screen with the page's colour overrides. It reads
 * proceed_to_subscription from the back-stack entry and passes it on through onSignIn and
 * onSubscriptionChanged. Google sign-in runs through an activity-result launcher whose ID token
 * goes to the view model. The content lambda is remembered per model, so it is built once for each
 * view model.
 */
package app.login.flow

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.login.LoginState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.LocalContext
import app.ui.more.signInWithGoogle
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.launch
import app.analytics.Analytics3
import app.login.otp.PhoneNumberTrackingEvent
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.login.LoginContentLambda
import app.theme.AppTheme
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * The phone login screen of the sign-in route, in the sign-in page's colours. Once the SMS code is
 * sent, [onSignIn] gets (phone number, full number, country code, proceed to subscription).
 */
@Composable
fun SignInDestination(
    page: Page?,
    onSignIn: (phoneNumber: String, fullNumber: String, countryCode: String, shouldPlayApp: Boolean) -> Unit,
    onSubscriptionChanged: (Boolean) -> Unit,
    onSkip: () -> Unit,
    onSignUp: () -> Unit,
    onClose: () -> Unit,
    onTerms: () -> Unit = {},
    onPrivacy: () -> Unit = {},
    model: LoginViewModel = hiltViewModel(),
) {
    // The store owner is a NavBackStackEntry when the screen is hosted by navigation; anywhere
    // else the cast gives null and the flag falls back to false.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val proceedToSubscription = entry?.arguments?.getBoolean("proceed_to_subscription") ?: false
    // social sign-in as the settings screen starts it: Google One Tap's ID token signs in; a refusal shows the sign-in error
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Only RESULT_OK is handled, so a cancelled or failed sign-in does nothing here, and a null ID
    // token also skips the login.
    val googleSignIn = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The ID token becomes a Firebase credential with no access token.
            Identity.getSignInClient(context).getSignInCredentialFromIntent(result.data).googleIdToken
                ?.let { model.loginWithCredential(GoogleAuthProvider.getCredential(it, null)) }
        }
    }
    val content = remember(model) {
        // the state as the phone step's event reads it when sent
        val loginState = object : State<LoginState> { override val value: LoginState get() = model.state.value }
        // onSsoLogin calls onSignUp first and then launches Google sign-in, whose trailing lambda
        // reports ssoLoginFailed to the model; onCredentialsSubmit gets the full number before the
        // phone number while onSignIn takes them the other way round, so the two are swapped on
        // the way through.
        LoginContentLambda(
            viewModel = model,
            onBack = onClose,
            onPhoneSubmit = { Analytics3.instance().track(PhoneNumberTrackingEvent(loginState)) },
            onSsoLogin = { onSignUp(); scope.launch { signInWithGoogle(context, googleSignIn) { model.ssoLoginFailed() } } },
            onCredentialsSubmit = { fullNumber, phoneNumber, countryCode ->
                onSignIn(phoneNumber, fullNumber, countryCode, proceedToSubscription)
            },
            onLoginSuccess = { onSubscriptionChanged(proceedToSubscription) },
            onTerms = onTerms,
            onPrivacy = onPrivacy,
        )
    }
    // withOverrides lays the page's colour map over the current palette; a page that is null
    // passes an empty map.
    AppTheme(colors = ElevateLocals.colorPalette.current.withOverrides(page?.colorsMap.orEmpty())) {
        // The scaffold's padding goes straight to the content lambda.
        Scaffold(Modifier.fillMaxSize()) { padding: PaddingValues -> content(padding) }
    }
}
