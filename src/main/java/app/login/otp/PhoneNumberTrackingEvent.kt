package app.login.otp

import app.analytics.EventBuilder
import androidx.compose.runtime.State
import app.login.LoginState

/**
 * Builds the continue-to-OTP event with the phone number as a property.
 */
internal class PhoneNumberTrackingEvent(private val uiState: State<LoginState>) :
    (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "svod_continue_to_otp"
        // The number is read from the state when this builder runs, not when the event object was
        // created.
        eventBuilder.putProperty("phoneNumber", uiState.value.phoneNumber)
    }
}
