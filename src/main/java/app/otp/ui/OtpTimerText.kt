/*
 * Shows a seconds count as zero-padded minutes and seconds.
 */
package app.otp.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals

@Composable
fun OtpTimerText(seconds: Int) {
    // For 125: minutes 2 gives "02" and remainder 5 gives "05", so the text is "02 : 05". Minutes
    // of 100 or more are shown unpadded, for example "100 : 00".
    val minutes = seconds / 60
    val minutesText = if (minutes < 10) "0$minutes" else "$minutes"
    val remainingSeconds = seconds % 60
    val secondsText = if (remainingSeconds < 10) "0$remainingSeconds" else "$remainingSeconds"

    val timeString = "$minutesText : $secondsText"
    Text(
        text = timeString,
        style = TextStyle(
            color = ElevateLocals.colorPalette.current.colorOnBackground,
            fontSize = 14.sp
        )
    )
}
