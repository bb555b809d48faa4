package app.login.flow

import app.analytics.EventBuilder

/** The analytics events of the code screen in the subscription flow. */
object OtpEvents {
    val SUBMIT: EventBuilder.() -> Unit = { name = "svod_otp_submitted" }
}
