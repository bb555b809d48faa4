package domain

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/** Fetches one episode by its id. */
interface GetEpisode {
    operator fun invoke(episodeId: String): Flow<Result<Episode>>
}
