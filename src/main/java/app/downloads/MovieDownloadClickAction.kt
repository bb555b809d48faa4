/*
 * Click handler for a downloaded movie: each call builds download media from the item and hands it
 * to onMediaClick.
 */
package app.downloads

import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItem

internal class MovieDownloadClickAction(private val onMediaClick: (Media) -> Unit,private val item: DownloadItem) : () -> Unit {
    override fun invoke() {
        val videoDownloadMedia = createDownloadMedia(item)
        onMediaClick(videoDownloadMedia)
    }
}
