/*
 * Holds one movie download as a DownloadItem; every field, including progress, state and path,
 * must be passed in because none has a default.
 */
package tv.accedo.elevate.domain.model.download

data class DownloadItemMovie(
        override val id: String,
        override val title: String,
        override val description: String,
        override val duration: Long,
        override val imageUrl: String,
        override val progress: Float,
        override val state: DownloadState,
        override val downloadBytes: Long,
        override val downloadPath: String
) : DownloadItem
