package app.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.ElevateLocals

@Composable
fun SystemBarsColor(
    systemUiController: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = ElevateLocals.colorPalette.current.background,
    statusBarColor: Color = ElevateLocals.colorPalette.current.alternativeBackground
) {
    // SideEffect reapplies the colors after every successful recomposition, so palette changes
    // reach the system bars.
    SideEffect {
        // Status bar icon tint follows the status bar color's luminance; a transparent status bar
        // shows the page behind it, which has the navigation bar's color.
        val statusBarBackdrop = if (statusBarColor.alpha < 0.5f) navigationBarColor else statusBarColor
        systemUiController.setStatusBarColor(
            color = statusBarColor,
            darkIcons = statusBarBackdrop.luminance() > 0.5f
        )

        // Colors with luminance above 0.5 get dark icons; contrast enforcement is off so the exact
        // color shows.
        systemUiController.setNavigationBarColor(
            color = navigationBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}
