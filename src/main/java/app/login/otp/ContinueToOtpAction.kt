package app.login.otp

import app.analytics.Analytics3
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.login.LoginState
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Click handler for continuing to the one-time-password step. It starts phone-number validation in
 * the view model's scope, then records an analytics event that carries the phone number.
 */
internal class ContinueToOtpAction(
        private val viewModel: LoginViewModel,
        private val uiState: State<LoginState>
) :
    () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.validateUserNumber()
        }
        // Tracking does not wait for validation to finish, because the launch on the line above
        // returns at once.
        Analytics3.instance().track(PhoneNumberTrackingEvent(uiState))
    }
}
