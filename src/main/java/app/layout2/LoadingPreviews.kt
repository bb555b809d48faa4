/*
 * Provides preview composables for a loading spinner, both a bare indicator and that same
 * indicator wrapped in a 128 dp transparent Surface whose content color comes from the app
 * palette's on-background color.
 */
package app.layout2

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals as AppLocals

object LoadingPreviews {

    val indicatorContent: @Composable () -> Unit
        get() = { CircularProgressIndicator() }


    val boxedContent: @Composable () -> Unit
        get() = {
            Surface(
                modifier = Modifier.size(128.dp),
                color = Color.Transparent,
                contentColor = AppLocals.colorPalette.current.colorOnBackground,
                content = indicatorContent
            )
        }
}
