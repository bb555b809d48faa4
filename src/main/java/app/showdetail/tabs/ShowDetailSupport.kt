package app.showdetail.tabs

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import app.theme.ElevateMutableColors
import rows.AssetGrid
import tv.accedo.elevate.domain.model.Asset

/** The palette as the show's screen reads it. */
internal object ElevateTheme {
    val colors: ElevateMutableColors @Composable get() = ElevateLocals.colorPalette.current
}

internal val ScreenHorizontalPadding = 16.dp

internal fun Color.dimmed(): Color = app.theme.dimmed(this)

/** The shade over a premium episode's thumbnail: the palette's overlay, already translucent. */
internal fun scrim(color: Color): Color = color

/** An icon button that shows one icon while [checked] and the other while not. */
@Composable
internal fun ToggleIconButton(checked: Boolean, checkedIcon: Int, uncheckedIcon: Int, onToggle: () -> Unit, modifier: Modifier, alpha: Float) =
    IconButton(onClick = onToggle, modifier = modifier) {
        CompositionLocalProvider(LocalContentAlpha provides alpha) {
            Icon(painterResource(if (checked) checkedIcon else uncheckedIcon), contentDescription = null)
        }
    }

/** The show's recommendations tab: its header, then a grid of cards while [showRecommendations]. */
@Composable
internal fun AssetGridRows(
    showPlaceholders: Boolean,
    items: List<Asset>,
    headerContent: @Composable () -> Unit,
    columns: Int,
    aspectRatio: Float,
    onRecommendationsClick: (Asset) -> Unit,
    showRecommendations: Boolean,
) = Column {
    headerContent()
    if (showRecommendations) AssetGrid(items, columns, aspectRatio, showPlaceholders, onRecommendationsClick)
}
