/*
 * Handles a download request for one episode of a show. If the episode has media, it marks the
 * episode as the selected asset and reads the current preferences once. It then shows the
 * mobile-data dialog when downloads are limited to Wi-Fi and the connection is available with type
 * 2.
 */
package app.showdetail.tabs

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.util.ConnectionState

internal class AddDownloadCoroutine(
    private val episode: Episode,
    private val viewModel: ShowDetailsViewModel,
    private val show: Show
) {
    suspend operator fun invoke() {
        // An episode with an empty media list makes the call do nothing, not even the asset
        // selection.
        if (episode.media.isNotEmpty()) {
            viewModel.contentRepository.onAssetSelected(episode.id)
            // first() suspends until the preferences flow emits, then uses only that one value.
            val preferences = viewModel.analyticsSink.applicationPreferences.first()
            if (preferences.downloadOnlyOnWifi &&
                viewModel.connectivityManager.connectionState() is ConnectionState.Available &&
                (viewModel.connectivityManager.connectionState() as ConnectionState.Available).connectionType == 2
            ) {
                viewModel.uiState.update {
                    it.copy(
                        isDownloadOverMobileDataDialogVisible = true
                    )
                }
            }
        }
    }
}
