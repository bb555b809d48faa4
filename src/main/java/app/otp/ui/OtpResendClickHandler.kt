/*
 * Builds a resend click callback that ignores its Int argument and does nothing while a resend is
 * running.
 */
package app.otp.ui

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

fun OtpResendClickHandler(
    isResending: Boolean,
    viewModel: OtpValidationViewModel,
    onCountChanged: (Int) -> Unit,
    resendCount: MutableState<Int>
) = { _: Int ->
    if (!isResending) {
        // Count 2 becomes 3. The timer then starts and the new count is reported.
        resendCount.value++
        viewModel.startResendTimer()
        onCountChanged(resendCount.value)
    }
}
