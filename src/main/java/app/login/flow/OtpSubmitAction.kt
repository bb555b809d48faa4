/*
 * Handles an OTP submit tap: it records analytics, then starts validating the code for the full
 * number in the view model's coroutine scope.
 */
package app.login.flow

import app.analytics.Analytics3
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Callback invoked when the user submits the OTP code for validation.
 */
class OtpSubmitAction(
    private val proceedToSubscription: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val fullNumber: String,
) : () -> Unit {

    override fun invoke() {
        if (proceedToSubscription) {
            Analytics3.get().track(OtpEvents.SUBMIT)
        }
        // Sent on every submit, in addition to the subscription-only event above.
        Analytics3.get().trackEvent("otp_signup")
        viewModel.viewModelScope.launch {
            viewModel.validateOtpCode(fullNumber)
        }
    }
}
