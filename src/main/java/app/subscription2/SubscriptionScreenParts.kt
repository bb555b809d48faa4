package app.subscription2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ElevateMutableColors
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import tv.app1001.android.R

/** The plans screen's state under the name the screens give it. */
typealias SubscriptionUiState = SubscriptionViewState

// The subscription screens' names for the palette's colours.
internal val ElevateMutableColors.onPrimary: Color get() = colorOnAccent
internal val ElevateMutableColors.surface: Color get() = background
internal val ElevateMutableColors.disabled: Color get() = colorOnBackground.copy(alpha = 0.38f)

/**
 * The status and navigation bars in the given colours, with dark icons when [darkIcons]. Leaving,
 * bars that had dark icons go back to the surface colour with light icons.
 */
@Composable
fun SystemBarsColor(
    statusBarColor: Color,
    navigationBarColor: Color,
    darkIcons: Boolean,
    controller: SystemUiController = rememberSystemUiController(),
) {
    val defaultColor = AppTheme.colors.surface
    DisposableEffect(controller, statusBarColor, navigationBarColor, darkIcons) {
        controller.setStatusBarColor(color = statusBarColor, darkIcons = darkIcons)
        controller.setNavigationBarColor(color = navigationBarColor, darkIcons = darkIcons)
        SystemBarsRestoreEffect(darkIcons, controller, defaultColor, false)
    }
}

/**
 * The payment result's header: the close control, which reports a failure's code and then
 * dismisses the result.
 */
@Composable
internal fun SubscriptionResultHeader(result: PaymentState?, onDismiss: () -> Unit, changedFlags: Int) {
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 25.dp, start = 16.dp)
            .noRippleClickable(RetryAndDismissAction(result, onDismiss)),
    ) {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = null,
            modifier = Modifier.wrapContentSize(),
            tint = Color.Unspecified,
        )
    }
}
