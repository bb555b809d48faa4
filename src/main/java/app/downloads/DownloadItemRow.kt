/*
 * Lays out one download row from a DownloadItem: a square image on the left, a text column in the
 * middle and a square action slot on the right. One flag, whether the state is Completed, decides
 * whether tapping the row plays, whether the progress bar shows, and whether the button plays or
 * hands the item to onClickDownload.
 */
package app.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals
import coil.compose.AsyncImage
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R
import util.formatBytes

/**
 * One downloaded movie or episode: its image, title and size, and a button that plays it once the
 * download is complete or, before that, acts on the download (with its progress under the title).
 */
@Composable
internal fun DownloadItemRow(
    itemHeight: Dp,
    item: DownloadItem,
    onClickPlay: () -> Unit,
    onClickDownload: (DownloadItem) -> Unit,
) {
    // Every branch below reads this flag, so a change of state recomposes the row with the
    // matching behaviour.
    val completed = item.state == DownloadState.Completed
    // The row itself is clickable only once completed, so tapping an unfinished download outside
    // the button does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = completed, onClick = onClickPlay),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is as wide as the row is tall; the background colour shows behind it until it
        // loads or if it fails.
        AsyncImage(
            item.imageUrl, null,
            Modifier
                .size(itemHeight)
                .background(ElevateLocals.colorPalette.current.alternativeBackground),
        )
        // weight(1f) gives the text column all the width that the two square slots leave.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(text = item.title, style = MaterialTheme.typography.body1)
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                // The byte count goes through formatBytes and is drawn at medium alpha, dimmer
                // than the title.
                Text(text = formatBytes(item.downloadBytes), style = MaterialTheme.typography.body2)
            }
            if (!completed) {
                // The indicator reads item.progress as a fraction from 0 to 1.
                LinearProgressIndicator(progress = item.progress, modifier = Modifier.fillMaxWidth())
            }
        }
        Box(modifier = Modifier.size(itemHeight), contentAlignment = Alignment.Center) {
            // The same button plays a completed item or passes an unfinished one to
            // onClickDownload, and the icon below switches with it between play and close.
            IconButton(onClick = { if (completed) onClickPlay() else onClickDownload(item) }) {
                Icon(painterResource(if (completed) R.drawable.play else R.drawable.close), contentDescription = null)
            }
        }
    }
}
