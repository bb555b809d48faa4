package app.session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/** The episodes of one season of a show, with the user's progress and downloads. */
interface GetEpisodes {
    operator fun invoke(showId: String, seasonId: String): Flow<Result<List<Episode>>>
}
