/*
 * An episode entry in the downloads list. It adds the season and episode numbers, and its show's
 * id and title, to the shared DownloadItem fields.
 */
package tv.accedo.elevate.domain.model.download

data class DownloadItemEpisode(
    override val id: String,
    override val title: String,
    override val description: String,
    override val duration: Long,
    override val imageUrl: String,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val showId: String,
    val showTitle: String,
) : DownloadItem
