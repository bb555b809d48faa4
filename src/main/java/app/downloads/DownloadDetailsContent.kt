/*
 * Renders the downloads screen body as a composable lambda of padding, composer and change flags.
 * When the state names a show to filter by, it shows that show's episodes; otherwise it shows the
 * full downloads list. Up, home and most click callbacks only clear the view model's search query.
 */
package app.downloads

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class DownloadDetailsContent(private val viewModel: DownloadsScreenViewModel, private val onMediaClick: (Media) -> Unit, private val changed: Int, private val downloadsState: State<DownloadsUiState>) : (PaddingValues, Composer, Int) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // An empty filteringShowDetailId means no show is selected.
        val isFilteringByShow = downloadsState.value.filteringShowDetailId.isNotEmpty()
        if (isFilteringByShow) {
            // Each branch opens its own replaceable group with a distinct key, matched by the end
            // call below, so Compose keeps the two branches' slots apart.
            composer.startReplaceableGroup(-1949425269)
            // The matching item is expected to be a show; any other type fails the cast
            val show = downloadsState.value.downloads
                .first { it.id == downloadsState.value.filteringShowDetailId } as DownloadItemShow
            FilteringDownloadsShowScreen(show, onEpisodeClicked = {
                    viewModel.clearSearchQuery()
                },
                onUpClick = {
                    viewModel.clearSearchQuery()
                }, onHomeClick = {
                    viewModel.clearSearchQuery()
                }, onDownloadableClick = onMediaClick)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1949424795)
            // Deletions are routed through DeleteDownloadReference, which runs them on the IO
            // dispatcher.
            DownloadsList(isLoading = downloadsState.value.isLoading,
                downloads = downloadsState.value.downloads,
                onUpClick = {
                    viewModel.clearSearchQuery()
                },
                onHomeClick = {
                    viewModel.clearSearchQuery()
                },
                onDeleteDownloadItemClick = DeleteDownloadReference(viewModel),
                onMovieClick = onMediaClick)
            composer.endReplaceableGroup()
        }
    }
}
