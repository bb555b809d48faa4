/*
 * Shows a one-line summary for a downloaded show: the episode count, a bar divider, and the total
 * download size formatted by formatBytes.
 */
package app.downloads

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R
import util.formatBytes

/**
 * The count comes from the size of downloadedEpisodes, so it reflects only the episodes that are
 * in that list.
 */
@Composable
internal fun ShowDownloadSummary(show: DownloadItemShow) {
    // The three texts sit side by side in order. Only the divider is padded, 8dp on each side,
    // which keeps the count and size apart.
    Row {
        // 1. episode count
        Text(
            text = stringResource(R.string.numberOfEpisodes, show.downloadedEpisodes.size),
            style = MaterialTheme.typography.body2
        )
        // divider
        Text(
            text = "|",
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.body2
        )
        // 2. size
        val fileSize = formatBytes(show.downloadBytes)
        // Uses the same body2 style as the count and divider, so all three read as one line.
        Text(
            text = fileSize,
            style = MaterialTheme.typography.body2
        )
    }
}
