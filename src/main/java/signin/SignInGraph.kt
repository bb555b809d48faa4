package signin

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import app.login.flow.AuthNavGraphBuilder
import app.login.flow.SignInRoute
import tv.accedo.elevate.domain.model.cms.Page

/** The arguments of the sign-in start route. */
val signInArguments: List<NamedNavArgument> get() = SignInRoute.signInArguments

/** The deep links into sign-in. */
val signInDeepLinks: List<NavDeepLink> get() = SignInRoute.signInDeepLinks

/**
 * The sign-in graph: the phone login (start route `sign-in?proceed_to_subscription=…`) and the
 * code screen (`otp-validation/…`).
 * - [onBack]: leave sign-in (back on the phone screen, dismiss on the code screen).
 * - [onSignedIn]: the user signed in by code; the flag says whether to continue to subscription.
 * - [onCodeSent]: the SMS code went out: (full number, phone number, country code, proceed to
 *   subscription); open the code screen.
 * - [onTerms], [onPrivacy]: the terms and privacy pages, from the phone login form's links.
 */
class SignInGraph(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onSignedIn: (Boolean) -> Unit,
    private val onCodeSent: (String, String, String, Boolean) -> Unit,
    private val onTerms: () -> Unit,
    private val onPrivacy: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) =
        AuthNavGraphBuilder(
            page = page,
            onSignIn = { phoneNumber, fullNumber, countryCode, proceed -> onCodeSent(fullNumber, phoneNumber, countryCode, proceed) },
            onSubscriptionChanged = onSignedIn,
            onSkip = onBack,
            onSignUp = {},
            onClose = onBack,
            onTerms = onTerms,
            onPrivacy = onPrivacy,
        ).invoke(builder)
}
