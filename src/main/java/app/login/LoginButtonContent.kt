/*
 * Draws the inside of the login button: a small spinner while the state is loading, otherwise the
 * localized continue label in semibold 18sp text. The LoginState is fixed when the instance is
 * built, so the content only changes when a new LoginButtonContent is created with a newer state.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

class LoginButtonContent(
    private val state: LoginState
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // isLoading is set by LoginDismissAction before sending and cleared by every outcome of
        // sendSms, so the spinner covers the request.
        if (state.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = ElevateLocals.colorPalette.current.getBackground()
            )
        } else {
            Text(
                text = stringResource(R.string.continueButton),
                color = Color(4279045669L),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}
