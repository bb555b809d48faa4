/*
 * Keeps watch progress and favorites in local storage, in two separate stores chosen by the
 * loggedInUser flag. Each method sends its work to the DAO's User or Anon variant of the same
 * operation. Writes turn domain assets into local records through the mapper and, for movies,
 * start from the stored row when there is one. Reads turn DAO flows back into domain models by
 * each record's type string and drop types they do not handle. The progress and favorite updates
 * return early for live movies, so those are never written.
 */
package tv.accedo.elevate.data.local.datasource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.account.WatchHistoryStore
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

/**
 * Implements WatchHistoryStore on top of the DAO and the mapper and keeps no state of its own, so
 * every call goes straight to the DAO.
 */
class LocalDataSourceImpl(
    private val localAssetDao: LocalAssetDao,
    private val localAssetMapper: LocalAssetMapper
) : WatchHistoryStore {

    override suspend fun updateWatchedProgress(
        asset: Asset,
        position: Long,
        duration: Long,
        loggedInUser: Boolean
    ) {
        // Checked before any DAO call, so a live movie leaves both stores untouched.
        if (isLiveContent(asset)) return

        if (loggedInUser) {
            when (asset) {
                is Movie -> {
                    // Copying the stored row changes only position and duration, so fields such as
                    // isFavorite keep their saved values. The mapped record is used only when no
                    // row exists yet.
                    val existing = localAssetDao.getMovieUser(asset.id)
                    val updated = existing?.copy(watchedPosition = position, totalDuration = duration)
                        ?: localAssetMapper.mapToLocalAssetUser(asset).copy(watchedPosition = position, totalDuration = duration)
                    localAssetDao.insertOrUpdateUser(updated)
                }

                is Episode -> {
                    // Episodes are always rebuilt from the mapper, so any other field of a stored
                    // episode row becomes whatever the mapper produces.
                    val local = localAssetMapper.mapToLocalAssetUser(asset)
                        .copy(watchedPosition = position, totalDuration = duration)
                    localAssetDao.insertOrUpdateUser(local)
                }

                else -> Unit
            }
        } else {
            // Same steps as the logged-in branch, against the Anon DAO calls.
            when (asset) {
                is Movie -> {
                    val existing = localAssetDao.getMovieAnon(asset.id)
                    val updated = existing?.copy(watchedPosition = position, totalDuration = duration)
                        ?: localAssetMapper.mapToLocalAssetAnon(asset).copy(watchedPosition = position, totalDuration = duration)
                    localAssetDao.insertOrUpdateAnon(updated)
                }

                is Episode -> {
                    val local = localAssetMapper.mapToLocalAssetAnon(asset)
                        .copy(watchedPosition = position, totalDuration = duration)
                    localAssetDao.insertOrUpdateAnon(local)
                }

                else -> Unit
            }
        }
    }

    /**
     * The row order comes from the DAO query. Only "movie" and "episode" rows are mapped, so rows
     * of movie, channel and episode give two assets.
     */
    override fun observeWatchedAssets(loggedInUser: Boolean): Flow<List<Asset>> {
        val flow = if (loggedInUser) {
            localAssetDao.observeLatestWatchedItemsUser()
        } else {
            localAssetDao.observeLatestWatchedItemsAnon()
        }
        return flow.map { localAssets ->
            localAssets.mapNotNull { localAsset ->
                when (localAsset.type) {
                    "movie" -> localAssetMapper.mapToDomainMovie(localAsset)
                    "episode" -> localAssetMapper.mapToDomainEpisode(localAsset)
                    else -> null
                }
            }
        }
    }

    /**
     * Accepts "channel", "movie" and "show" rows and drops every other type, episodes included.
     */
    override fun observeFavoriteAssets(loggedInUser: Boolean): Flow<List<Asset>> {
        val flow = if (loggedInUser) {
            localAssetDao.observeFavoritesUser()
        } else {
            localAssetDao.observeFavoritesAnon()
        }
        return flow.map { localAssets ->
            localAssets.mapNotNull { localAsset ->
                when (localAsset.type) {
                    "channel" -> localAssetMapper.mapToDomainChannel(localAsset)
                    "movie" -> localAssetMapper.mapToDomainMovie(localAsset).copy(runtime = 0)
                    "show" -> localAssetMapper.mapToDomainShow(localAsset)
                    else -> null
                }
            }
        }
    }

    /**
     * Emits null whenever the DAO emits no row, and a mapped movie otherwise.
     */
    override fun observeWatchedMovie(movieId: String, loggedInUser: Boolean): Flow<Movie?> {
        val flow = if (loggedInUser) {
            localAssetDao.observeWatchedMovieUser(movieId)
        } else {
            localAssetDao.observeWatchedMovieAnon(movieId)
        }
        return flow.map { localAsset ->
            localAsset?.let { localAssetMapper.mapToDomainMovie(it) }
        }
    }

    override fun observeWatchedEpisodes(showId: String, loggedInUser: Boolean): Flow<List<Episode>> {
        val flow = if (loggedInUser) {
            localAssetDao.observeWatchedEpisodesByShowUser(showId)
        } else {
            localAssetDao.observeWatchedEpisodesByShowAnon(showId)
        }
        // The whole list is converted by one mapper call, so any filtering or ordering comes from
        // the DAO and the mapper.
        return flow.map { localAssetMapper.mapToDomainEpisodes(it) }
    }

    override fun observeFavoriteContent(id: String, loggedInUser: Boolean): Flow<Boolean> {
        val flow = if (loggedInUser) {
            localAssetDao.observeFavoriteUser(id)
        } else {
            localAssetDao.observeFavoriteAnon(id)
        }
        // A null from the DAO, meaning no stored row, is reported as false, so the flow emits only
        // true or false.
        return flow.map { it ?: false }
    }

    /**
     * A movie starts from its stored row so its watch progress survives a favorite toggle. Shows
     * and channels are rebuilt from the mapper, and episodes reach the else branch and are not
     * stored.
     */
    override suspend fun updateFavorite(asset: Asset, isFavorite: Boolean, loggedInUser: Boolean) {
        if (isLiveContent(asset)) return
        if (loggedInUser) {
            when (asset) {
                is Movie -> {
                    val existing = localAssetDao.getMovieUser(asset.id)
                    val updated = existing?.copy(isFavorite = isFavorite)
                        ?: localAssetMapper.mapToLocalAssetUser(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateUser(updated)
                }

                is Show -> {
                    val updated = localAssetMapper.mapToLocalAssetUser(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateUser(updated)
                }

                is Channel -> {
                    val updated = localAssetMapper.mapToLocalAssetUser(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateUser(updated)
                }

                else -> Unit
            }
        } else {
            when (asset) {
                is Movie -> {
                    val existing = localAssetDao.getMovieAnon(asset.id)
                    val updated = existing?.copy(isFavorite = isFavorite)
                        ?: localAssetMapper.mapToLocalAssetAnon(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateAnon(updated)
                }

                is Show -> {
                    val updated = localAssetMapper.mapToLocalAssetAnon(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateAnon(updated)
                }

                is Channel -> {
                    val updated = localAssetMapper.mapToLocalAssetAnon(asset).copy(isFavorite = isFavorite)
                    localAssetDao.insertOrUpdateAnon(updated)
                }

                else -> Unit
            }
        }
    }

    /**
     * Unlike the single-asset updates, this has no live check, so a live movie is mapped and
     * written too. Assets of other types are dropped, and the rest go to the DAO in one batch
     * call.
     */
    override suspend fun updateList(domainAssets: List<Asset>, loggedInUser: Boolean) {
        if (loggedInUser) {
            val localAssets = domainAssets.mapNotNull { asset ->
                when (asset) {
                    is Movie -> localAssetMapper.mapToLocalAssetUser(asset)
                    is Show -> localAssetMapper.mapToLocalAssetUser(asset)
                    is Channel -> localAssetMapper.mapToLocalAssetUser(asset)
                    is Episode -> localAssetMapper.mapToLocalAssetUser(asset)
                    else -> null
                }
            }
            localAssetDao.insertOrUpdateListUser(localAssets)
        } else {
            val localAssets = domainAssets.mapNotNull { asset ->
                when (asset) {
                    is Movie -> localAssetMapper.mapToLocalAssetAnon(asset)
                    is Show -> localAssetMapper.mapToLocalAssetAnon(asset)
                    is Channel -> localAssetMapper.mapToLocalAssetAnon(asset)
                    is Episode -> localAssetMapper.mapToLocalAssetAnon(asset)
                    else -> null
                }
            }
            localAssetDao.insertOrUpdateListAnon(localAssets)
        }
    }

    /**
     * Clears only the logged-in store; the anonymous store is cleared separately by
     * deleteAnonData.
     */
    override suspend fun deleteUserData() {
        localAssetDao.deleteAllUser()
    }

    /**
     * A public method outside the interface, so callers need this class's type to reach it.
     */
    suspend fun deleteAnonData() {
        localAssetDao.deleteAllAnon()
    }

    // Only movies can be live; live content is not stored locally.
    private fun isLiveContent(asset: Asset): Boolean {
        // A safe cast gives false for every non-movie asset, and the flag decides it for movies.
        return (asset as? Movie)?.isLive ?: false
    }
}
