package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Passes the text and modifier unchanged to OtpPanel.
 */
@Composable
fun OtpPanelWrapper(modifier: Modifier, text: String) {
    OtpPanel(
        text = text,
        modifier = modifier,
    )
}
