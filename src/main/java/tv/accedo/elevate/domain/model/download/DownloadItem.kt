package tv.accedo.elevate.domain.model.download

/**
 * A movie, show or episode in the downloads list.
 */
interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val duration: Long
    val imageUrl: String
    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
}
