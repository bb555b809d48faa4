package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ElevateLocals
import app.theme.dimmed
import app.theme.mutedColor

/*
 * The theme as the detail screens read it. Its palette names, for each part of the page, the colour of what is drawn
 * on it: the title on the page's background, a placeholder on its surface (the surface is the background, as
 * AppTheme.ProvideTheme maps them).
 */
object AppLocals {
    val colorPalette: ContentPalette
        @Composable get() = ElevateLocals.colorPalette.current.run { ContentPalette(background = colorOnBackground, surface = colorOnBackground) }
}

class ContentPalette(val background: Color, val surface: Color)

/** [color] for content of less emphasis. */
@Composable
fun contentColor(color: Color): Color = mutedColor(color)

fun dimmedColor(color: Color): Color = dimmed(color)
