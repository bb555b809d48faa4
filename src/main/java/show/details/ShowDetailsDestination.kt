/*
 * Composes the show details screen for one navigation entry. It reads the asset, season, episode
 * and autoPlay values from the entry's arguments and builds a ShowDetailsViewModelFactory from the
 * cast factory of the activity's component. It then gets or creates a ShowDetailsViewModel in the
 * current ViewModelStoreOwner, passes it to ShowDetailsRoute with the stored callbacks, and sends
 * a tracking event.
 */
package show.details

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.di.castComponent
import show.details.ShowDetailsRoute
import app.showdetail.tabs.ShowDetailsViewModel
import app.showdetail.tabs.ShowDetailsViewModelFactory
import app.tracking.trackEvent
import app.viewmodel.entry.ViewModelFactoryProvider
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

class ShowDetailsDestination(
    val page: Page,
    val onBackClick: () -> Unit,
    val onAssetClick: (Asset) -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onSeasonClick: () -> Unit,
    val onEpisodeClick: () -> Unit,
    val autoPlay: Boolean,
    val onCloseClick: () -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Absent arguments become empty strings or false, so the factory always receives non-null
        // values.
        val assetId = navBackStackEntry.arguments?.getString("assetId") ?: ""
        val seasonId = navBackStackEntry.arguments?.getString("seasonId") ?: ""
        val episodeId = navBackStackEntry.arguments?.getString("episodeId") ?: ""
        val autoPlay = navBackStackEntry.arguments?.getBoolean("autoPlay") ?: false
        // Throws IllegalStateException when this is composed outside any ViewModelStoreOwner.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The composition's context must be an Activity, because the cast throws for any other
        // context.
        val component =
            castComponent(ViewModelFactoryProvider::class.java, LocalContext.current as Activity).getCastFactory()
        val viewModelFactory = ShowDetailsViewModelFactory(
            viewModelFactory = component,
            page = page,
            assetId = assetId,
            seasonId = seasonId,
            episodeId = episodeId,
            autoPlay = autoPlay,
        )
        // One view model per page id
        val viewModel = viewModel<ShowDetailsViewModel>(
            viewModelStoreOwner = viewModelStoreOwner,
            key = page.id,
            factory = viewModelFactory,
        )
        // The route's own autoPlay argument decides whether the episode starts by itself.
        ShowDetailsRoute(
            viewModel = viewModel,
            onBackClick = onBackClick,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
            onSeasonClick = onSeasonClick,
            onEpisodeClick = onEpisodeClick,
            autoPlay = autoPlay,
            onCloseClick = onCloseClick,
        )
        // Called in the composable body, so it runs on each composition of this destination.
        trackEvent("Show Details", "details")
    }
}
