/*
 * Draws a circular download indicator onto a DrawScope: a full track ring first, then an overlay
 * picked by the download state given at construction, with the progress sweep read from a State on
 * each call.
 */
package app.layout2

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import tv.accedo.elevate.domain.model.download.DownloadState

internal class DownloadProgressDrawer(
    private val progressStroke: Stroke,
    private val trackStroke: Stroke,
    private val trackColor: Color,
    private val downloadState: DownloadState,
    private val queuedColor: Color,
    private val downloadingColor: Color,
    private val failedColor: Color,
    private val progressFraction: State<Float>
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = scope.run {
        // Shrinking the diameter by the wider stroke keeps the outer half of each stroke inside
        // the bounds; a 48x40 area with strokes 4 and 6 gives diameter 34, radius 17 and top-left
        // (7, 3).
        val drawStroke = maxOf(progressStroke.width, trackStroke.width)
        val diameter = size.minDimension - drawStroke
        val radius = diameter / 2f
        val topLeft = Offset(size.width / 2f - radius, size.height / 2f - radius)
        val arcSize = Size(radius * 2f, radius * 2f)
        // A fraction of 0.25 sweeps 90 degrees.
        val sweep = progressFraction.value * 360f

        drawArc(trackColor, 0f, 360f, false, topLeft, arcSize, style = trackStroke)

        when (downloadState) {
            DownloadState.Idle,
            DownloadState.Queued -> drawArc(queuedColor, 0f, 360f, false, topLeft, arcSize, style = trackStroke)
            // Starting at 270 degrees begins the arc at the top, and Paused draws this same arc.
            DownloadState.Downloading -> drawArc(downloadingColor, 270f, sweep, false, topLeft, arcSize, style = progressStroke)
            DownloadState.Paused -> drawArc(downloadingColor, 270f, sweep, false, topLeft, arcSize, style = progressStroke)
            DownloadState.Completed -> drawArc(downloadingColor, 0f, 360f, true, topLeft, arcSize)
            DownloadState.Failed -> drawArc(failedColor, 0f, 360f, false, topLeft, arcSize, style = trackStroke)
            else -> Unit
        }
    }
}
