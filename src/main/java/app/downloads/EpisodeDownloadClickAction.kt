/*
 * Click handler for a downloaded episode: each call builds the episode's download media with
 * createDownloadMedia and passes it to onMediaClick.
 */
package app.downloads

import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

internal class EpisodeDownloadClickAction(
    private val onMediaClick: (Media) -> Unit,
    private val episode: DownloadItemEpisode
) : () -> Unit {
    override fun invoke() {
        val seriesDownloadMedia = createDownloadMedia(episode)
        onMediaClick(seriesDownloadMedia)
    }
}
