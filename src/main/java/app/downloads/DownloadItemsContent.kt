package app.downloads

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow

internal class DownloadItemsContent(private val items: List<DownloadItem>, private val onDeleteClick: (DownloadItem) -> Unit, private val onMovieClick: (DownloadItem) -> Unit, private val changed: Int, private val onShowClick: (DownloadItemShow) -> Unit, private val onEpisodeClick: (Media)-> Unit) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val downloadItem = items[index]
        if (downloadItem is DownloadItemMovie) {
            DownloadItem(downloadItem = downloadItem, progress = 100, onDeleteClick = onDeleteClick, onPlayClick = MovieDownloadClickAction(onMediaClick = onEpisodeClick,item = downloadItem), onDownloadItemClick = onMovieClick, composer, (this.changed shr 3 and 896) or 56 or (this.changed and 57344))
        } else if (downloadItem is DownloadItemShow) {
            DownloadItem(downloadItem = downloadItem, progress = 100, onDeleteClick = onShowClick, composer, this.changed and 896 or 56)
        }
    }
}
