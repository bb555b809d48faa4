/*
 * Builds the OTP field's change callback. Each edit goes to onValueChange and then clearCode. A
 * full PIN also hides the keyboard and clears focus.
 */
package app.otp.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

fun OtpInputChangeHandler(
    onValueChange: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    viewModel: OtpValidationViewModel
) = { newValue: String, isFullPinEntered: Boolean ->
    onValueChange(newValue)
    if (isFullPinEntered) {
        keyboardController?.hide()
        focusManager.clearFocus()
    }
    viewModel.clearCode()
}
