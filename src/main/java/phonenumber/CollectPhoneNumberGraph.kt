package phonenumber

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.login.flow.SignInDestination
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The phone number screen (route `collectPhoneNumber`) for a user who signed in without one: the
 * phone login form of the sign-in page.
 * - [onBack]: leave the screen.
 * - [onCodeSent]: the SMS code went out: (full number, phone number, country code, proceed to
 *   subscription); open the code screen.
 * - [onSubscription]: the user is signed in; the flag says whether to continue to subscription.
 */
class CollectPhoneNumberGraph(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onCodeSent: (String, String, String, Boolean) -> Unit,
    private val onSubscription: (Boolean) -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("collectPhoneNumber") {
            SignInDestination(
                page = page,
                onSignIn = { phoneNumber, fullNumber, countryCode, proceed -> onCodeSent(fullNumber, phoneNumber, countryCode, proceed) },
                onSubscriptionChanged = onSubscription,
                onSkip = onBack,
                onSignUp = {},
                onClose = onBack,
            )
        }
    }
}
