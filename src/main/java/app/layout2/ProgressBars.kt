/*
 * Draws a horizontal progress bar on a canvas. A full-length track line is drawn first, then a
 * line in the accent color covering the progress fraction. ProgressBar sizes the canvas to a fixed
 * or full width and forces left-to-right layout, while drawBar works out each line's endpoints
 * from the layout direction.
 */
package app.layout2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ElevateLocals
import app.theme.withAlpha

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ElevateLocals.colorPalette.current.accent,
    trackColor: Color = ElevateLocals.colorPalette.current.colorOnBackground.withAlpha(),
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    width: Dp? = null
) {
    // Forcing left-to-right means drawBar always starts the fill at the left edge, even in
    // right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The sized modifier is applied to the bar.
        val sizedModifier = width?.let { modifier.width(it) } ?: modifier.fillMaxWidth()
        Canvas(sizedModifier.progressSemantics(progress).height(strokeWidth)) {
            val barHeight = size.height
            // The track is drawn first at full length so that the progress line paints over it.
            drawBar(1f, trackColor, barHeight)
            drawBar(progress, color, barHeight)
        }
    }
}

fun DrawScope.drawBar(
    progress: Float,
    color: Color,
    strokeWidth: Float
) {
    val width = size.width
    val center = size.height / 2
    val isLeftToRight = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layouts the line is anchored to the right edge: with progress 0.25 and
    // width 200, it spans 150 to 200.
    val start = (if (isLeftToRight) 0f else 1f - progress) * width
    val end = (if (isLeftToRight) progress else 1f) * width
    drawLine(
        color = color,
        start = Offset(start, center),
        end = Offset(end, center),
        strokeWidth = strokeWidth
    )
}
