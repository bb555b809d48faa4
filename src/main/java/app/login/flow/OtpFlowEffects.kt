package app.login.flow

import app.analytics.Analytics3
import app.otp.ui.OtpValidationState

/** The code screen was opened; in the subscription flow this is reported. */
internal fun ProceedFlowEffect(proceedToSubscription: Boolean) {
    if (proceedToSubscription) {
        Analytics3.get().trackEvent("svod_otp_viewed")
    }
}

/** A refused code in the subscription flow is reported. */
internal fun ErrorFlowEffect(proceedToSubscription: Boolean, state: OtpValidationState) {
    if (proceedToSubscription && state.isError) {
        Analytics3.get().trackEvent("svod_otp_failed")
    }
}

/** A login by code in the subscription flow is reported. */
internal fun LoginFlowEffect(proceedToSubscription: Boolean, state: OtpValidationState) {
    if (proceedToSubscription && state.isLoggedIn) {
        Analytics3.get().trackEvent("svod_otp_success")
    }
}
