/*
 * Returned from a DisposableEffect so that, when the effect leaves composition, the system bar
 * colours are set back to the given color and icon darkness.
 */
package app.subscription2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * DisposableEffectResult that restores status/navigation bar colors on dispose.
 */
class SystemBarsRestoreEffect(
    private val useDarkIcons: Boolean,
    private val systemUiController: SystemUiController,
    private val color: Color,
    private val navigationBarDark: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // When useDarkIcons is false, dispose does nothing and the bars keep whatever colours they
        // had.
        if (useDarkIcons) {
            systemUiController.setSystemBarsColor(
                color = color,
                darkIcons = navigationBarDark,
                isNavigationBarContrastEnforced = true,
            )
        }
    }
}
