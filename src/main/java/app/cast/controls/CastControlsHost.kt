/*
 * Wraps the cast mini-controller in a fixed layout direction and passes every argument unchanged
 * to CastControlsContent, which does the drawing and handles taps. Only this entry point is
 * public; the content composable is internal to the module.
 */
package app.cast.controls

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import xl.CastUiState

@Composable
fun CastControlsHost(
    state: State<CastUiState>,
    castDelegate: CastDelegate,
    spinnerColor: Color,
    progressColor: Color,
    trackColor: Color,
    context: Context,
    scope: CoroutineScope,
    onIntent: (Intent) -> Unit,
) {
    // The controls are always laid out left to right, whatever the locale
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Named arguments keep each value going to the right parameter, since the two functions
        // list their parameters in different orders.
        CastControlsContent(
            onIntent = onIntent,
            context = context,
            castDelegate = castDelegate,
            progressColor = progressColor,
            trackColor = trackColor,
            state = state,
            spinnerColor = spinnerColor,
            scope = scope
        )
    }
}
