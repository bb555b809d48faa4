/*
 * Loads full details for a search result, movies through searchHistory and shows through
 * searchConfig, and hands each emission to the matching collector; other asset types do nothing.
 */
package app.search

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

internal suspend fun SearchViewModel.fetchFullAsset(asset: Asset) {
    when (asset) {
        is Movie -> searchHistory.getMovieDetails(asset.id).collect(FullMovieCollector(this))
        is Show -> searchConfig.observeShowDetails(asset.id).collect(FullShowCollector(this))
        else -> Unit
    }
}
