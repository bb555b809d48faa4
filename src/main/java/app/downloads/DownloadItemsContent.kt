/*
 * Chooses how one download row is drawn by its runtime type. Movies get a swipe-to-delete row
 * whose play click opens the movie's download media through MovieDownloadClickAction. Shows get a
 * plain row wired to onShowClick. Any other item type draws nothing, and both rows are 100 dp
 * high.
 */
package app.downloads

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow

@Composable
internal fun DownloadItemsContent(item: DownloadItem, onDownloadClick: (DownloadItem) -> Unit, onDeleteClick: (String) -> Unit, onMovieClick: (Media) -> Unit, onShowClick: (String) -> Unit, onEpisodeClick: (Media) -> Unit) {
        val downloadItem = item
        if (downloadItem is DownloadItemMovie) {
            swipeToDelete(item = downloadItem, itemHeight = 100.dp, onClickDownload = onDownloadClick, onClickPlay = MovieDownloadClickAction(onMediaClick = onMovieClick, item = downloadItem), onSwipedToDelete = onDeleteClick)
        } else if (downloadItem is DownloadItemShow) {
            DownloadItem(item = downloadItem, height = 100.dp, onClick = onShowClick)
        }
}
