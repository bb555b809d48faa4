package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals
import tv.app1001.android.R

/**
 * Shows the change-phone-number label as centred 16sp text in the palette's primary colour, with a
 * text decoration style applied. The caller's modifier is passed through before it is applied; no
 * click handling is set here.
 */
@Composable
private fun RowScope.ChangePhoneNumberButton(modifier: Modifier) {
    Text(
        text = stringResource(id = R.string.changeYourPhoneNumber),
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.k,
        modifier = x.q1_2.i(modifier),
        color = ElevateLocals.colorPalette.current.primary,
        style = TextStyle(textDecoration = TextDecoration.c)
    )
}
