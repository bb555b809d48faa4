package account

import app.account.ElevateApi
import app.account.UserSessionStore
import app.account.WatchHistoryStore
import app.data2.SessionRepository
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.MediaAsset

class FavoriteRepositoryImpl(
    localDataSource: LocalDataSourceImpl,
    private val localUserAuthDataSource: UserSessionStore,
    private val middlewareDataSource: ElevateApi,
) : SessionRepository {
    private val localDataSource : WatchHistoryStore = localDataSource

    /** 用户变化时切换到该用户的最新流。 */
    fun observeUserFlow(id: String) = localUserAuthDataSource.userCredentialsFlow
        .map { it.id }
        .flatMapLatest { currentId -> UserFlow(this, id, currentId) }

    suspend fun setFavorite(content: MediaAsset, favorite: Boolean) {
        val userCreds = localUserAuthDataSource.getUserCredentials()
        // An empty id counts as logged out, so the remote call is skipped.
        val userId = userCreds.id.takeIf { it.isNotEmpty() }
        userId?.let {
            if(favorite){
                middlewareDataSource.addToWatchlist(it, content.id)
            }else {
                middlewareDataSource.linkSuperCellUser(it, content.id)
            }
        }

        // The local update runs whether or not a remote call was made, with isLoggedIn false for
        // an empty id.
        localDataSource.updateFavorite(
            asset = content,
            isFavorite = favorite,
            isLoggedIn = userId != null
        )
    }
}
