/*
 * Raises the view model's mobile-data dialog flag after a download request, but only when stored
 * preferences ask for Wi-Fi-only downloads and the connection is available with type 2.
 */
package app.contentdetail2

import tv.accedo.elevate.domain.util.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie

suspend fun MovieDetailsViewModel.addDownloadJob(movie: Movie) {
    // Nothing to download without media
    if (movie.media.isEmpty())
        return
    // first() reads the current preferences once instead of collecting every later change.
    mobileDataSettings.applicationPreferences.first().let {
        if (it.downloadOnlyOnWifi && connectivityManager.connectionState() is ConnectionState.Available) {
            // Only a connection of type 2 shows the mobile data dialog
            if ((connectivityManager.connectionState() as ConnectionState.Available).connectionType == 2) {
                uiState.update { currentState ->
                    currentState.copy(isDownloadOverMobileDataDialogVisible = true)
                }
            }
        }
    }
}
