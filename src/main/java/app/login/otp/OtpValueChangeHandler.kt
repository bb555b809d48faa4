package app.login.otp

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Handles each edit of the password field. It forwards the value first, then, when the entry has
 * the full valid length, hides the software keyboard and clears focus. After that it calls
 * clearCode on the view model on every call.
 */
internal class OtpValueChangeHandler(
        private val onValueChange: (String) -> Unit,
        private val keyboard: SoftwareKeyboardController?,
        private val focusManager: FocusManager,
        private val viewModel: OtpValidationViewModel
) :
    (String, Boolean) -> Unit {
    override fun invoke(value: String, isValidLength: Boolean) {
        onValueChange(value)

        if (isValidLength) {
            // The keyboard controller may be null, in which case only focus is cleared.
            keyboard?.hide()
            focusManager.clearFocus()
        }

        // This runs whether or not the length is valid, and after onValueChange, so the forwarded
        // value is seen before the view model clears its code.
        viewModel.clearCode()
    }
}
