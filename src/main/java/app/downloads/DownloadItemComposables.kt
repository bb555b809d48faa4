/*
 * Draws one clickable row for a downloaded show: a square thumbnail, the title over a dimmed
 * summary, and a trailing arrow icon. Tapping anywhere in the row passes the item's id to the
 * caller's callback. The surface has square corners and no elevation, so rows sit flat against one
 * another.
 */
package app.downloads

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.background
import coil.compose.AsyncImage
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

/**
 * The Surface overload that takes onClick is marked experimental in Compose Material, so the
 * opt-in is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadItem(item: DownloadItemShow, height: Dp, onClick: (id: String) -> Unit) {
    Surface(onClick = { onClick(item.id) },
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        shape = RoundedCornerShape(0.dp),
        elevation = 0.dp) {
        Row(modifier = Modifier
            .fillMaxWidth()) {
            // The box side equals the row height, so the thumbnail is square and fills the row
            // vertically; matchParentSize stretches the image to that square.
            Box(modifier = Modifier.size(height)) {
                // The background colour shows wherever the image has not drawn, for example while
                // it loads. The null content description keeps the image out of accessibility
                // readouts.
                AsyncImage(item.imageUrl, null,
                    Modifier.matchParentSize()
                        .background(ElevateLocals.colorPalette.current.alternativeBackground)
                )
            }

            Spacer(modifier = Modifier.width(12.dp))

            // weight(1f) gives this column all the width left after the fixed thumbnail, the
            // spacers and the icon. Long titles are squeezed here, not the arrow.
            Column(modifier = Modifier
                .weight(1f)
                .padding(horizontal = 12.dp)
                .align(Alignment.CenterVertically)) {
                Text(text = item.title,
                    style = MaterialTheme.typography.body1)
                // Medium content alpha draws the summary dimmer than the title above it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    ShowDownloadSummary(item)
                }
            }

            Spacer(modifier = Modifier.width(12.dp))

            // fillMaxHeight lets the arrow be centred vertically within the full row height.
            Box(modifier = Modifier.fillMaxHeight()) {
                Icon(painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp))
            }

            Spacer(modifier = Modifier.width(12.dp))

        }
    }
}
