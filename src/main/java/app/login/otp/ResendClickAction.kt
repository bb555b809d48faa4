package app.login.otp

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Click handler for resend. It raises the shared resend count, starts the view model's resend
 * timer and reports the new count to onResend.
 */
private class ResendClickAction(
        private val resendAllowed: Boolean,
        private val viewModel: OtpValidationViewModel,
        private val onResend: (Int) -> Unit,
        private val resendCount: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        if (!resendAllowed) {
            // The count is raised before onResend is called, so a count of 0 reports 1.
            resendCount.value++
            viewModel.startResendTimer()
            onResend(resendCount.value)
        }
    }
}
