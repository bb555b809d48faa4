/*
 * Pushes a new downloads list into the view model's state. The show-detail filter is kept only
 * while a download with that id is still present.
 */
package app.downloads

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class ShowDetailFilter(private val viewModel: DownloadsScreenViewModel) : suspend (List<DownloadItem>) -> Unit {
    override suspend fun invoke(downloads: List<DownloadItem>) {
        // update may rerun this lambda if the state changes concurrently, so the lambda must stay
        // free of side effects.
        viewModel.mutableState.update { viewState ->
            val filter = viewState.filteringShowDetailId.takeIf {
                it.isNotEmpty() && downloads.find { download -> download.id == viewState.filteringShowDetailId} != null
            } ?: ""

            // Builds a fresh state instead of copying, and loading is always cleared here.
            DownloadsViewState(
                filteringShowDetailId = filter,
                downloads = downloads,
                isLoading = false
            )
        }
    }
}
