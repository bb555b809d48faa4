package app.login.otp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals
import theme.disabledColor

/**
 * Resend text at 16sp medium weight, with its colour chosen by whether the timer is active.
 */
@Composable
internal fun ResendLabel(text: String, timerActive: Boolean) {
    Text(
        text = text,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        color = if (timerActive) disabledColor(ElevateLocals.colorPalette.current.primary) else ElevateLocals.colorPalette.current.primary
    )
}
