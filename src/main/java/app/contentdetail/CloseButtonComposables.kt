/*
 * Holds composable lambda instances that are built once, when the object is first initialized.
 * closeButtonLambda shows the close icon with a localized label, and the init block builds another
 * instance around a disabled menu button.
 */
package app.contentdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

object CloseButtonComposables {
    val closeButtonLambda =
        composableLambdaInstance(key = 1942557808, tracked = false, block = CloseButtonContent)

    private object CloseButtonContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = stringResource(R.string.close)
            )
        }
    }

    init {
        // SecondaryContent passes ButtonMenu the shared no-op EmptyAction as well as enabled =
        // false, so a click has no effect either way.
        composableLambdaInstance(key = 742521040, tracked = false, block = SecondaryContent)
    }

    private object SecondaryContent : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            ButtonMenu(
                enabled = false,
                onClick = EmptyAction,
            )
        }
    }

}
