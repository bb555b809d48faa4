/*
 * When the state reports a login, starts two independent coroutines in the view model's scope. One
 * updates the user muid and one checks the subscription, and neither waits for the other.
 */
package app.otp.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

fun OtpLoginSuccessEffect(
    state: OtpValidationState,
    viewModel: OtpValidationViewModel,
    onLoginSuccess: () -> Unit
) {
    if (state.isLoggedIn) {
        viewModel.viewModelScope.launch {
            viewModel.updateUserMuid()
        }
        viewModel.viewModelScope.launch {
            checkSubscription(viewModel, onLoginSuccess)
        }
    }

}
