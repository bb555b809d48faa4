package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.otp.ui.OtpValidationState
import app.theme.ElevateLocals
import tv.app1001.android.R

/**
 * Fills the confirm button's row with either a spinner or the confirm label, depending on the
 * loading flag in the validation state. Reading the state during composition means the content
 * switches whenever isLoading changes.
 */
@Composable
private fun RowScope.ConfirmButtonContent(state: OtpValidationState) {
    if (state.isLoading) {
        // While loading, a small 15dp spinner in the accent colour takes the place of the label,
        // so the button keeps its content area but shows no text.
        CircularProgressIndicator(
            modifier = Modifier
                .size(15.dp),
            color = ElevateLocals.colorPalette.current.accent, strokeWidth = 2.dp,
        )
    } else {
        Text(
            text = stringResource(id = R.string.confirm),
            modifier = Modifier.fillMaxWidth(1.0f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.k.copy(fontSize = 15.sp),
        )
    }
}
