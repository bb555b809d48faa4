package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Primary text: the palette's colour on the background. */
val ElevateMutableColors.textPrimary: Color get() = colorOnBackground

/** Secondary text: the colour on the background, which callers mute. */
val ElevateMutableColors.textSecondary: Color get() = colorOnBackground

/** The colour at the medium content alpha. */
@Composable
fun Color.muted(): Color = mutedColor(this)
