/*
 * Keeps per-user favorite and watch data behind SessionRepository. Each observe method maps the
 * credentials flow to its user id. Through transformLatest, it restarts a per-id helper each time
 * that id changes. setFavorite reads the credentials once and updates the remote watchlist only
 * when a user id exists. It then always updates local storage.
 */
package account

import app.account.ElevateApi
import app.account.UserSessionStore
import app.account.WatchHistoryStore
import app.data2.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie

class FavoriteRepositoryImpl(
    localDataSource: LocalDataSourceImpl,
    val localUserAuthDataSource: UserSessionStore,
    private val middlewareDataSource: ElevateApi,
) : SessionRepository {
    val localDataSource : WatchHistoryStore = localDataSource

    /** 用户变化时切换到该用户的最新流。 */
    override fun observeUserFlow(id: String): Flow<Boolean> = localUserAuthDataSource.userCredentialsFlow
        .map { it.id }
        .transformLatest { currentId -> FavoriteContentLatest(this@FavoriteRepositoryImpl, id)(this, currentId) }

    /**
     * transformLatest cancels the running helper call when a new id arrives, so output for a
     * previous user stops once the credentials change.
     */
    override fun getMovieLatest(movieId: String): Flow<Movie?> = localUserAuthDataSource.userCredentialsFlow
        .map { it.id }
        .transformLatest { currentId -> WatchedMovieLatest(this@FavoriteRepositoryImpl, movieId)(this, currentId) }

    override fun getWatchedEpisodes(showId: String): Flow<List<Episode>> = localUserAuthDataSource.userCredentialsFlow
        .map { it.id }
        .transformLatest { currentId -> WatchedEpisodesLatest(this@FavoriteRepositoryImpl, showId)(this, currentId) }

    override suspend fun setFavorite(content: MediaAsset, favorite: Boolean) {
        val userCreds = localUserAuthDataSource.getUserCredentials()
        // An empty id counts as no signed-in user: it becomes null and the remote calls are
        // skipped.
        val userId = userCreds.id.takeIf { it.isNotEmpty() }
        userId?.let {
            if(favorite){
                middlewareDataSource.addToWatchlist(it, content.id)
            }else {
                middlewareDataSource.removeFromWatchlist(it, content.id)
            }
        }

        // This runs even without a user, and the third argument records whether a remote call was
        // made. If either remote call throws, this step is not reached.
        localDataSource.updateFavorite(
            content,
            favorite,
            userId != null
        )
    }
}
