package app.login.flow

import app.analytics.Analytics3
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import app.otp.ui.requestNewCode
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Callback invoked when the user taps "Resend OTP".
 *
 * Tracks the click via [ResendOtpTracker] when in the subscription context,
 * or via a plain event name otherwise.
 */
class ResendOtpAction(
    private val proceedToSubscription: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String,
) : (Int) -> Unit {

    override fun invoke(clickCount: Int) {
        if (proceedToSubscription) {
            // Only the subscription context reports how many times resend was clicked.
            Analytics3.get().track(ResendOtpTracker(clickCount))
        } else {
            // Outside that context the event carries no click count.
            Analytics3.get().trackEvent("resend_otp")
        }
        // A new code is requested after tracking, in the view model's scope, and this callback
        // does not wait for it.
        viewModel.viewModelScope.launch {
            viewModel.requestNewCode(phoneNumber, countryCode)
        }
    }
}
