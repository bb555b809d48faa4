package downloads

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow

/**
 * The downloads list from the download items by id: each movie as it is, and the episodes of a show
 * gathered into one show item (in the order the show's first episode comes), with their total size.
 */
class DownloadsTransform : suspend (FlowCollector<List<DownloadItem>>, Map<String, Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<DownloadItem>>, files: Map<String, Any?>) {
        val items = files.values.filterIsInstance<DownloadItem>()
        val shows = items.filterIsInstance<DownloadItemEpisode>().groupBy { it.showId }
        val list = items.mapNotNull { item ->
            when (item) {
                is DownloadItemEpisode -> shows[item.showId]?.takeIf { it.first() === item }?.let { episodes ->
                    DownloadItemShow(
                        id = item.showId,
                        title = item.showTitle.ifEmpty { item.title },
                        imageUrl = item.imageUrl,
                        downloadBytes = episodes.sumOf { it.downloadBytes },
                        description = "",
                        downloadedEpisodes = episodes,
                    )
                }
                else -> item
            }
        }
        collector.emit(list)
    }
}
