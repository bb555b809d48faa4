/*
 * Saves the setting that turns off downloading over mobile data, then hides the mobile-data
 * dialog.
 */
package app.showdetail.tabs

import kotlinx.coroutines.flow.update

internal class UpdateDownloadOnMobileDataCoroutine(
    private val viewModel: ShowDetailsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.analyticsSink.setDownloadOnMobileData(false)
        viewModel.uiState.update {
            it.copy(
                isDownloadOverMobileDataDialogVisible = false
            )
        }
    }
}
