/*
 * Collects show details for showId into ShowTitleCollector; eventTracker must be a GetShowDetails,
 * or the cast throws.
 */
package app.player

import app.usecase.GetShowDetails
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

internal suspend fun BrightcoveViewModel.fetchFullAsset(showId: String) {
    val detailFlow = (eventTracker as GetShowDetails).observeShowDetails(showId = showId)
    detailFlow.collect(ShowTitleCollector(this))
}
