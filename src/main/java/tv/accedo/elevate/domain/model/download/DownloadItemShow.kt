/*
 * Groups a show's downloaded episodes under one DownloadItem; progress, state, path and duration
 * start idle or empty unless given.
 */
package tv.accedo.elevate.domain.model.download

/**
 * As a data class, equality and copy also cover downloadedEpisodes.
 */
data class DownloadItemShow(
        override val id: String,
        override val title: String,
        override val imageUrl: String,
        override val progress: Float = 0f,
        override val state: DownloadState = DownloadState.Idle,
        override val downloadBytes: Long,
        override val downloadPath: String = "",
        override val description: String,
        override val duration: Long = 0,
        val downloadedEpisodes: List<DownloadItemEpisode>
) : DownloadItem
