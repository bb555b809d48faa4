package app.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.ElevateLocals
import app.theme.ElevateMutableColors
import app.theme.mutedColor

/** The palette the player's controls are drawn with. */
internal val ElevateLocals.current: ElevateMutableColors
    @Composable @ReadOnlyComposable get() = colorPalette.current

/** The theme's surface: its background, as in AppTheme's Material colours. */
internal fun ElevateMutableColors.getSurface(): Color = background

/** A control that is off: the text colour at medium emphasis. */
@Composable
internal fun ElevateMutableColors.getInactive(): Color = mutedColor(colorOnBackground)
