package app.downloads

import tv.accedo.elevate.domain.model.download.DownloadItem

/** The downloads screen: the downloads, loading until they are first read, and the show it is filtered to. */
data class DownloadsViewState(
    val filteringShowDetailId: String = "",
    val downloads: List<DownloadItem> = emptyList(),
    val isLoading: Boolean = true,
) {
    companion object {
        val EMPTY = DownloadsViewState()
    }
}
