/*
 * Renders the OTP validation destination. It reads the phone details and the subscription flag
 * from the back-stack entry, obtains the view model and collects its code state with lifecycle
 * awareness. Three keyed effects react to changes in that state. The screen receives action
 * objects that track analytics and then call the view model.
 */
package app.login.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.otp.ui.OtpValidationScreen
import app.tracking.trackEvent
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Composable content for the OTP validation screen.
 *
 * Delegates effect handling to [ProceedFlowEffect], [ErrorFlowEffect],
 * and [LoginFlowEffect], then renders [OtpValidationScreen].
 */
class OtpValidationContent(
    private val onProceedResult: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val args = entry.arguments
        // The elvis covers a null bundle, and getBoolean returns false for a missing key.
        val proceedToSubscription = args?.getBoolean("proceed_to_subscription") ?: false
        val otpViewModel: OtpValidationViewModel = hiltViewModel()
        // orEmpty turns a missing value into "", which matches the route defaults.
        val fullNumber = args?.getString("full_number").orEmpty()
        val phoneNumber = args?.getString("phone_number").orEmpty()
        val countryCode = args?.getString("country_code").orEmpty()
        // Each new codeState value recomposes this function, which re-creates the action objects
        // below.
        val otpState by otpViewModel.codeState.collectAsStateWithLifecycle()

        // Keyed on Unit, so it runs once while this content stays in composition.
        LaunchedEffect(Unit) {
            ProceedFlowEffect(proceedToSubscription)
        }

        // Restarts whenever isError changes in either direction, so ErrorFlowEffect also runs when
        // the error clears.
        LaunchedEffect(otpState.isError) {
            ErrorFlowEffect(proceedToSubscription, otpState)
        }

        // Restarts whenever isLoggedIn changes, whether it becomes true or false.
        LaunchedEffect(otpState.isLoggedIn) {
            LoginFlowEffect(proceedToSubscription, otpState)
        }

        // onLoginSuccess forwards the subscription flag so the caller can decide where to go next.
        OtpValidationScreen(
            viewModel = otpViewModel,
            otpValidationState = otpState,
            onLoginSuccess = { onProceedResult(proceedToSubscription) },
            onDismiss = onDismiss,
            onValidateOtpCodeClicked = OtpSubmitAction(
                proceedToSubscription = proceedToSubscription,
                viewModel = otpViewModel,
                fullNumber = fullNumber,
            ),
            onRequestCodeAgainClicked = ResendOtpAction(
                proceedToSubscription = proceedToSubscription,
                viewModel = otpViewModel,
                phoneNumber = phoneNumber,
                countryCode = countryCode,
            ),
            userPhoneNumber = phoneNumber,
        )
        // trackEvent keys its effect on Unit, so the screen view is sent once per visit.
        trackEvent("OTP Validation", "login")
    }
}
