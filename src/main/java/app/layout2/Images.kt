package app.layout2

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import app.theme.ElevateLocals
import coil.compose.AsyncImage
import tv.accedo.elevate.domain.model.Image

/**
 * A CMS image filling its bounds; the image loader turns the Image into a URL of the right width.
 * Until it loads, or when it can't, the area shows the palette's alternative background.
 */
@Composable
fun CoverImage(image: Image, contentDescription: String?, modifier: Modifier = Modifier) {
    val fill = ColorPainter(ElevateLocals.colorPalette.current.alternativeBackground)
    AsyncImage(
        model = image,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = fill,
        error = fill,
        fallback = fill,
        contentScale = ContentScale.Crop,
    )
}

/**
 * A banner image that reacts to a tap.
 */
@Composable
fun BannerImage(modifier: Modifier = Modifier, image: Image, onClick: () -> Unit) =
    CoverImage(image, null, modifier.clickable(onClick = onClick))
