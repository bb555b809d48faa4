/*
 * Composable for a navigation destination that ignores its back stack entry. It shows the
 * downloads screen, sends selected media to the given callback and records a Downloads analytics
 * event.
 */
package app.downloads.ui

import androidx.compose.runtime.Composable
import app.downloads.DownloadsScreen
import app.tracking.trackEvent
import androidx.navigation.NavBackStackEntry as h_2
import tv.accedo.elevate.domain.model.Media

class DownloadsScreenLambda(
    private val onMediaSelected: (Media) -> Unit
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") it: h_2) {
        DownloadsScreen(
            openPlayer = onMediaSelected
        )
        trackEvent(
            name = "Downloads",
            type = "downloads"
        )
    }
}
