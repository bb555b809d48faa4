package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import tv.app1001.android.R

/**
 * Builds the resend button's label and swaps it for a spinner while a resend is loading. When the
 * timer is active, the label is the resend text followed by a zero-padded "mm : ss" countdown.
 * Otherwise it is just the resend text.
 */
@Composable
private fun RowScope.ResendButtonContent(
    timerActive: Boolean,
    secondsLeft: Int,
    loading: MutableState<Boolean>
) {
    val text = if (timerActive) {
        val timerText = stringResource(id = R.string.resendCode)
        // A secondsLeft of zero or less gives an empty timer, so the label becomes the resend text
        // plus a trailing space.
        val timer = if (secondsLeft > 0) {
            // Example: 125 seconds gives minutes 2 and seconds 5, padded to "02 : 05". 600 gives
            // "10 : 00". For 6000, minutes is 100 and is shown unpadded.
            val minutes = secondsLeft / 60
            val minutesString = if (minutes < 10) {
                "0".plus(minutes)
            } else {
                minutes.toString()
            }
            val seconds = secondsLeft % 60
            val secondsString = if (seconds < 10) {
                "0".plus(seconds)
            } else {
                seconds.toString()
            }
            "$minutesString : $secondsString"
        } else {
            ""
        }
        timerText.plus(" ").plus(timer)
    } else {
        stringResource(id = R.string.resendCode)
    }
    // The loading flag is a MutableState, so flipping it recomposes this content into the 15dp
    // primary-colour spinner.
    if (loading.value) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(15.dp),
            color = ElevateLocals.colorPalette.current.primary, strokeWidth = 2.dp
        )
    } else {
        // Forces left-to-right layout, so the countdown digits and separator keep their order
        // under a right-to-left locale.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr, content = {
                ResendLabel(text = text, timerActive = timerActive)
            })
    }
}
