/*
 * Wraps a click callback so that each call first adds one to the view model's resend-attempt
 * counter and then runs the callback.
 */
package app.login.otp

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

private class AttemptCountAction(
        private val onClick: () -> Unit,
        private val viewModel: OtpValidationViewModel
) :
    () -> Unit {
    override fun invoke() {
        // The counter is raised before onClick runs, so the callback already sees the new count.
        viewModel.apply { resendAttempts += 1 }
        onClick()
    }
}
