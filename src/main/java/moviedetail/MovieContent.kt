/*
 * Sets up a movie-detail navigation destination. The class holds the page and the screen's
 * callbacks. When it is invoked with a back stack entry, it reads the asset id and the autoplay
 * flag from that entry and builds MovieDetailsViewModel through the player factory from the
 * activity's cast component. It then renders MovieDetailsScreen. The file also reuses ShowRoute's
 * argument definitions and declares the movie deep link pattern.
 */
package moviedetail

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navDeepLink
import app.contentdetail2.MovieDetailsScreen
import app.contentdetail2.MovieDetailsViewModel
import app.contentdetail2.MovieDetailsViewModelFactory
import app.di.castComponent
import app.viewmodel.entry.ViewModelFactoryProvider
import show.details.ShowRoute
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * A movie's detail ("movie/{assetId}?autoPlay={autoPlay}"): the view model comes from the
 * activity's assisted factory for the entry's asset id, as the show's destination takes its own.
 */
class MovieContent(
    val page: Page,
    val onBackClick: () -> Unit,
    val onAssetClick: (Asset) -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onLoginClick: () -> Unit,
    val onSubscribeClick: () -> Unit,
    val onSeeAllClick: (Container) -> Unit,
    val autoPlay: Boolean,
    val onOsnClick: () -> Unit,
    val isPremiumUser: Boolean,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // A missing arguments bundle or a missing key gives an empty id instead of throwing.
        val assetId = navBackStackEntry.arguments?.getString("assetId") ?: ""
        // A missing argument gives false. This value, read from the back stack entry, is the one
        // passed to the factory.
        val autoPlay = navBackStackEntry.arguments?.getBoolean("autoPlay") ?: false
        // The cast to Activity throws ClassCastException if LocalContext holds any other kind of
        // Context, such as a wrapper.
        val factory = castComponent(ViewModelFactoryProvider::class.java, LocalContext.current as Activity).getPlayerFactory()
        // The view model is keyed by page.id, so the same instance is reused for that page across
        // recompositions. The factory, with its asset id and autoplay values, only runs when no
        // view model exists yet for that key.
        val viewModel = viewModel<MovieDetailsViewModel>(
            key = page.id,
            factory = MovieDetailsViewModelFactory(factory, page, assetId, autoPlay),
        )
        MovieDetailsScreen(
            viewModel, onBackClick, onAssetClick, onMediaClick, onLoginClick, onSubscribeClick, onSeeAllClick,
            showRelatedVideoContainers = true, handleOsnClick = onOsnClick, isPremiumUser = isPremiumUser,
        )
    }
}

val AssetIdArgument = ShowRoute.Companion.AssetIdArgument
val AutoPlayArgument = ShowRoute.Companion.AutoPlayArgument

/**
 * There is one pattern. Because autoPlay sits in the query part, a link can leave it out and still
 * match.
 */
val movieDeepLinks = listOf("movie/{assetId}?autoPlay={autoPlay}").map { navDeepLink { uriPattern = it } }
