package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/** A show with the user's watchlist status, as it changes. */
interface ShowRepositoryContract {
    fun observeShowDetails(showId: String): Flow<Result<Show>>
}
