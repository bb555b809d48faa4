/*
 * Draws a painter as a decorative image with no content description. It is tinted with the current
 * palette's on-background colour, so it follows the active theme.
 */
package app.player

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import app.theme.ElevateLocals

@Composable
internal fun IconTintContent(painter: Painter) {
    Image(
        painter = painter,
        contentDescription = null,
        colorFilter = ColorFilter.tint(
            ElevateLocals.colorPalette.current.colorOnBackground
        )
    )
}
