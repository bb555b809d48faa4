package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/** A show with its watchlist flag, kept current. */
interface ShowRepositoryContract {
    fun observeShowDetails(showId: String): Flow<Result<Show>>
}
