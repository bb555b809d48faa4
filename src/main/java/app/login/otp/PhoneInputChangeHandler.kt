package app.login.otp

import app.analytics.Analytics3
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.login.LoginState
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Handles phone-number edits. It fires a begin-entry analytics event when the field goes from
 * empty to non-empty, then revalidates the number in the view model's scope.
 */
internal class PhoneInputChangeHandler(
        private val viewModel: LoginViewModel,
        private val uiState: State<LoginState>
) :
    (TextFieldValue) -> Unit {
    override fun invoke(textFieldValue: TextFieldValue) {
        // Compares the previous state's text with the new value. For example, "" to "5" fires the
        // event, "5" to "55" does not, and clearing the field and typing again fires it again.
        if (uiState.value.userPhoneNumberTextFieldValue.text.isEmpty() && textFieldValue.text.isNotEmpty()) {
            Analytics3.instance().track(BeginPhoneEntryTracking)
        }
        // Validation runs in a coroutine, so the state that the check above reads has not yet been
        // updated by this edit.
        viewModel.viewModelScope.launch {
            viewModel.validateUserNumber(textFieldValue)
        }
    }
}
