package app.login.otp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.app1001.android.R

/**
 * Holds ready-made composable lambdas for the OTP screens, so callers can pass content slots
 * without building them.
 */
object OtpComposables {
            /**
             * Placeholder slot that shows the exciting-news screen.
             */
            val placeholderContent: (@Composable () -> Unit) = {
                ExcitingNewsScreen()
            }

            /**
             * Points at the private continue-button lambda below, which makes that lambda usable
             * outside this file.
             */
            val confirmButtonContent: (@Composable RowScope.() -> Unit) = ContinueButtonContent
        }

/**
 * Continue label with 24dp horizontal and 12dp vertical padding, 15sp text based on a theme
 * typography style, and a fixed colour.
 */
private val ContinueButtonContent: (@Composable RowScope.() -> Unit) = {
    Text(
        text = stringResource(id = R.string.continueButton),
        modifier = Modifier.padding(
            horizontal = 24.dp,
            vertical = 12.dp,
        ),
        style = MaterialTheme.typography.k.copy(
            fontSize = 15.sp,
        ),
        color = (Color.e),
    )
}
