/*
 * Wraps content in a full-size Surface coloured from the palette.
 */
package app.layout2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals

/** Full-screen content on the palette's background. */
@Composable
fun SurfaceContent(content: @Composable () -> Unit) {
    // contentColor makes on-background the default colour for text and icons inside.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ElevateLocals.colorPalette.current.background,
        contentColor = ElevateLocals.colorPalette.current.colorOnBackground,
        content = content,
    )
}
