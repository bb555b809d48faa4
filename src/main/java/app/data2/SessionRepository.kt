package app.data2

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

/**
 * The user's favourites and watch progress, following whoever is signed in.
 */
interface SessionRepository {
    /** Whether the asset is a favourite of the current user. */
    fun observeUserFlow(id: String): Flow<Boolean>

    /** The current user's progress in the movie; null when none is stored. */
    fun getMovieLatest(movieId: String): Flow<Movie?>

    suspend fun setFavorite(content: MediaAsset, favorite: Boolean)

    /** The episodes of the show that the current user has watched. */
    fun getWatchedEpisodes(showId: String): Flow<List<Episode>>
}
