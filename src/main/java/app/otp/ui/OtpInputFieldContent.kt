/*
 * Draws a six-cell outlined OTP field. Its text is state.code and state.isError marks it as an
 * error. Each edit runs through OtpInputChangeHandler. The keyboard is numeric with a Go action.
 */
package app.otp.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import app.style.LineStyle
import app.style.OtpTextField
import androidx.compose.material.TextFieldDefaults
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

@Composable
fun OtpInputFieldContent(
    state: OtpValidationState,
    onValueChange: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    viewModel: OtpValidationViewModel
) {
    // The six colours go to textFieldColors by position, so their order decides which slot each
    // one fills. Reordering them recolours the field without any compile error. The theme accent
    // comes from the current composition and follows palette changes.
    OtpTextField(
        value = state.code,
        modifier = Modifier.fillMaxWidth(),
        length = 6,
        style = LineStyle.Outlined,
        cellSize = 45.dp,
        onValueChange = OtpInputChangeHandler(onValueChange, keyboardController, focusManager, viewModel),
        isError = state.isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Go),
        shape = RoundedCornerShape(16.dp),
        colors = TextFieldDefaults.textFieldColors(
            Color.White,
            Color(0xFF575767),
            Color(0xFF15162D),
            ElevateLocals.colorPalette.current.accent,
            Color(0xFF575767),
            Color.Transparent
        )
    )
}
