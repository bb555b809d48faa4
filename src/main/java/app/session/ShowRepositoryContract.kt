package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/** A show with its seasons and the user's favourite flag. */
interface ShowRepositoryContract {
    fun observeShowDetails(showId: String): Flow<Result<Show>>
}
