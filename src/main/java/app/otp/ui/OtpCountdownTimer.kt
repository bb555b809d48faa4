/*
 * Counts the resend timer down once a second after a 100 ms start delay. It stops when the timer
 * reaches zero or its scope ends.
 */
package app.otp.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration.Companion.seconds
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

internal suspend fun OtpValidationViewModel.countdownTimer(timerScope: CoroutineScope) {
    delay(100)
    while (timerScope.isActive) {
        // At zero it cancels resendJob, clears the resending flag and returns. From 3, the loop
        // runs three one-second ticks (2, 1, 0) and stops on the next check.
        if (mutableResendTimerState.value <= 0) {
            resendJob?.cancel()
            mutableResendingState.value = false
            return
        }
        delay(1.seconds)
        mutableResendTimerState.value -= 1
        mutableResendingState.value = true
    }
}
