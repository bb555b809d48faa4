/*
 * Builds a DownloadProgressDrawer from two stroke widths, the palette's colours, the download
 * state and the progress, and draws it behind the arrow icon inside an icon button. The progress
 * reaches the drawer through a State, and the same value feeds the button's progress semantics for
 * accessibility.
 */
package app.layout2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * The download button of a detail and of an episode row: the download arrow in a ring that
 * DownloadProgressDrawer draws after the download's state, with its progress.
 */
@Composable
fun DownloadIconButton(onClick: () -> Unit, state: DownloadState, progress: Float, modifier: Modifier = Modifier) {
    val colors = ElevateLocals.colorPalette.current
    // Kept in a State so the drawer reads the latest progress when it draws.
    val fraction = rememberUpdatedState(progress)
    val density = LocalDensity.current
    // Stroke widths go from dp to pixels at the current density; the faint track colour is
    // on-background at 30% alpha.
    val drawer = DownloadProgressDrawer(
        Stroke(with(density) { 3.dp.toPx() }), Stroke(with(density) { 1.dp.toPx() }), colors.colorOnBackground.copy(alpha = 0.3f),
        state, colors.colorOnBackground, colors.accent, colors.error, fraction,
    )
    IconButton(onClick = onClick, modifier = modifier.progressSemantics(progress)) {
        // The 36 dp box bounds the ring, and drawBehind paints it under the icon.
        Box(Modifier.size(36.dp).drawBehind(drawer), contentAlignment = Alignment.Center) {
            Icon(painterResource(R.drawable.arrow_down), stringResource(R.string.downloads), tint = colors.colorOnBackground)
        }
    }
}
