/*
 * Registers two composable destinations on a NavGraphBuilder: a sign-in screen and an OTP
 * validation screen. Each destination is wired to the callbacks held by the constructor. Because
 * the class is itself a function from NavGraphBuilder to Unit, it can be passed anywhere a
 * graph-building lambda is expected. The sign-in destination receives every callback. The OTP
 * destination gets only onSubscriptionChanged and onSkip.
 */
package app.login.flow

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Navigation graph for the sign-in → OTP validation flow.
 *
 * [OtpValidationContent] resolves its [OtpValidationViewModel]
 * from the back-stack entry via `LocalViewModelStoreOwner.current`.
 */
class AuthNavGraphBuilder(
    private val page: Page?,
    private val onSignIn: (phoneNumber: String, fullNumber: String, countryCode: String, shouldPlayApp: Boolean) -> Unit,
    private val onSubscriptionChanged: (Boolean) -> Unit,
    private val onSkip: () -> Unit,
    private val onSignUp: () -> Unit,
    private val onClose: () -> Unit,
    private val onTerms: () -> Unit = {},
    private val onPrivacy: () -> Unit = {},
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.apply {
            // The placeholder name in the query must match the argument in
            // SignInRoute.signInArguments, whose default lets a bare "sign-in" navigation resolve
            // to false.
            composable(route = "sign-in?proceed_to_subscription={proceed_to_subscription}", arguments = SignInRoute.signInArguments) {
                SignInDestination(
                    page = page,
                    onSignIn = onSignIn,
                    onSubscriptionChanged = onSubscriptionChanged,
                    onSkip = onSkip,
                    onSignUp = onSignUp,
                    onClose = onClose,
                    onTerms = onTerms,
                    onPrivacy = onPrivacy,
                )
            }
            // These placeholder names must match the keys of OtpValidationRoute.otpArguments,
            // which OtpValidationContent reads back from the entry.
            composable(
                route = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}",
                arguments = OtpValidationRoute.otpArguments,
            ) { backStackEntry ->
                val content = OtpValidationContent(
                    onProceedResult = onSubscriptionChanged,
                    onDismiss = onSkip,
                )
                // The entry is passed in so the content can read the parsed route arguments from
                // it.
                content(backStackEntry)
            }
        }
    }
}
