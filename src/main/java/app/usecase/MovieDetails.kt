/*
 * Builds a live view of one movie by fetching it once and merging in the session's latest playback
 * entry, the watchlist flag and the offline download state. combine emits nothing until each of
 * the four sources has emitted at least once. After that it re-emits whenever any source changes,
 * and distinctUntilChanged drops results equal to the previous one.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadState
import app.data2.ContentRepository
import app.session.MovieDetailsQuery
import app.data2.SessionRepository
import app.offline.flow.MovieFlow
import kotlinx.coroutines.flow.StateFlow

class MovieDetails(private val session: SessionRepository, private val contentRepository: ContentRepository, private val downloads: StateFlow<Map<String, Any?>>) : MovieDetailsQuery {
    /**
     * A failed fetch stays a failure in every emission. With no latest entry, the position is 0
     * and the fetched duration is kept. With no download item, the state is Idle with zero
     * progress and zero bytes.
     */
    override fun getMovieDetails(movieId: String): Flow<Result<Movie>> =
        combine(
            flow { emit(contentRepository.getMovie(movieId)) },
            session.getMovieLatest(movieId),
            session.observeUserFlow(movieId),
            MovieFlow(downloads, movieId),
        ) { result, latest, isWatchlisted, downloadItemMovie ->
            // Overlay the user's progress, watchlist flag and offline download state on the fetched movie.
            result.mapCatching { movie ->
                movie.copy(
                    duration = latest?.duration ?: movie.duration,
                    watchedPosition = latest?.watchedPosition ?: 0L,
                    isFavorite = isWatchlisted,
                    downloadProgress = downloadItemMovie?.progress ?: 0.0f,
                    state = downloadItemMovie?.state ?: DownloadState.Idle,
                    downloadBytes = downloadItemMovie?.downloadBytes ?: 0L,
                    downloadPath = downloadItemMovie?.downloadPath ?: ""
                )
            }
        }.distinctUntilChanged()

}
