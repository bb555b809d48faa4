/*
 * Sets isFavorite on a loaded show from watchlist membership; a failed load passes through, and an
 * exception in copy becomes a failure.
 */
package app.usecase

import tv.accedo.elevate.domain.model.Show

class ShowWatchlistMerger(
    private val result: kotlin.Result<Show>,
    private val inWatchlist: Boolean
) {
    fun merge(): Result<Show> = result.fold(
        onSuccess = { show ->
            runCatching {
                show.copy(isFavorite = inWatchlist)
            }
        },
        onFailure = { Result.failure(it) }
    )
}
