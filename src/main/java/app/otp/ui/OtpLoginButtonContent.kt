/*
 * Fills a row-based container, such as a button's content, with either a loading spinner or the
 * login label.
 */
package app.otp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals
import app.localization.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import tv.app1001.android.R

@Composable
fun RowScope.OtpLoginButtonContent(state: OtpValidationState) {
    // While state.isLoading is true, a 24 dp spinner in the palette's background colour replaces
    // the label, so the content changes during a request.
    if (state.isLoading) {
        CircularProgressIndicator(
            color = ElevateLocals.colorPalette.current.background,
            modifier = Modifier.size(24.dp)
        )
    } else {
        // The label is the localized login string in a fixed dark colour. It uses the theme's
        // button style at 18 sp semibold.
        Text(
            text = stringResource(id = R.string.login),
            color = Color(0xFF0D0E25),
            style = MaterialTheme.typography.button.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        )
    }
}
