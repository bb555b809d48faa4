/*
 * Registers a "search" route whose screen forwards asset clicks, calls loadNextPage on dismiss,
 * and then calls trackEvent with "Search".
 */
package app.search2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.search.SearchScreen
import app.tracking.trackEvent
import tv.accedo.elevate.domain.model.Asset

fun SearchNavigationBuilder(
    loadNextPage: () -> Unit,
    onAssetClick: (Asset) -> Unit,
): NavGraphBuilder.() -> Unit = {
    composable("search") {
        SearchScreen(
            onAssetClick = onAssetClick,
            onDismiss = loadNextPage,
        )
        trackEvent("Search", "search")
    }
}
