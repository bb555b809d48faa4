package app.login.flow

import app.analytics.EventBuilder

/** Analytics event tracker for OTP resend button clicks. */
class ResendOtpTracker(
    private val clickCount: Int,
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.apply {
            name = "svod_resend_otp_clicked"
            // The count is sent as text, so 3 clicks becomes "3".
            putProperty("timesClicked", clickCount.toString())
        }
    }
}
