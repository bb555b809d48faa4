package app.login.otp

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import components.OneTimePassword
import app.otp.ui.OtpValidationState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Renders a six-cell one-time-password field bound to the validation state's code and error flag.
 * Every edit goes through OtpValueChangeHandler, which forwards the value, hides the keyboard once
 * the code is complete and tells the view model to clear its code.
 */
@Composable
private fun OtpInputContent(
    state: OtpValidationState,
    onValueChange: (String) -> Unit,
    keyboard: SoftwareKeyboardController?,
    focusManager: FocusManager,
    viewModel: OtpValidationViewModel
) {
    OneTimePassword(
        value = state.code,
        count = 6,
        width = 45,
        onValueChange = OtpValueChangeHandler(
            onValueChange = onValueChange,
            keyboard = keyboard,
            focusManager = focusManager,
            viewModel = viewModel
        ),
        isError = state.isError,
        keyboardOptions = KeyboardOptions(3, 2, 3),
        shape = RoundedCornerShape(0).copy(topStart = CornerSize(6.dp), topEnd = CornerSize(6.dp)),
        colors = TextFieldDefaults.f(
            Color.e,
            Color.e.copy(alpha = 0.5f),
            Color.e.copy(alpha = 0.2f),
            Color.e,
            Color.h,
            Color.h,
        ),
    )
}
