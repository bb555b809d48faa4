/*
 * Serves content by passing most calls to the remote content source and reshaping search and
 * recommendation results into Page objects filtered by asset type. It also keeps the local watch
 * history in step with the server: a flow of user credentials, collected for the life of the
 * application scope, starts a sync whenever the user id changes, and clearCache starts the same
 * sync by hand. Both paths share bookmarkSyncJob, so at most one sync started here is left
 * running, the newest. Each sync replaces local user data with the merged continue-watching and
 * favorites lists.
 */
package account

import app.account.ElevateApi
import app.account.UserSessionStore
import app.data2.ContentRepository
import app.datasource.ApplicationConfigurationDataSource
import brightcove.datasource.ContentDataSourceImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.account.WatchHistoryStore
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import ui.Page

/**
 * A concrete implementation of the [ContentRepository] interface (like a facade, since the main
 * purpose here is to group all the data source references in one class) pulling and aggregating
 * data from different data sources and exposing it.
 */
class ContentRepositoryImpl(
    private val applicationScope: CoroutineScope,
    private val coroutineContext: CoroutineDispatcher,
    private val middlewareDataSource: ElevateApi,
    private val localUserAuthDataSource: UserSessionStore,
    private val localDataSource: WatchHistoryStore,
    private val remoteDataSource: ContentDataSourceImpl,
    private val configProvider: ApplicationConfigurationDataSource,
) : ContentRepository {

    /**
     * Read from configuration on every call rather than cached, so a changed carousel limit takes
     * effect at once; searchAssets also uses it to decide hasNext.
     */
    override fun getPageSize(): Int {
        return configProvider.getApplicationConfiguration().carouselDisplayLimit
    }

    override fun isParentalLocked(): Boolean? {
        // TODO: Implement
        return true
    }

    override fun getSearchState(): Result<Nothing> {
        // Search state is not yet implemented.
        return Result.failure(NotImplementedError())
    }

    /**
     * The guide's channels.
     */
    override suspend fun getWatchlistState(): Result<List<Channel>> = remoteDataSource.fetchChannels()

    /**
     * The guide's channel whose id is channelId; a failure when the guide has none.
     */
    override suspend fun getProgramDetails(channelId: String): Result<Channel> =
        getWatchlistState().mapCatching { channels -> channels.first { it.id == channelId } }

    override fun getDownloadState(): Result<Nothing> {
        // Download state is not yet implemented.
        return Result.failure(NotImplementedError())
    }

    override fun getHomeState(): Result<Nothing> {
        // Home state is not yet implemented.
        return Result.failure(NotImplementedError())
    }

    /**
     * The programmes of a channel that overlap fromTime..toTime (epoch ms), in start order.
     */
    override suspend fun getRecentState(channelId: String, fromTime: Long, toTime: Long): Result<List<Program>> =
        remoteDataSource.fetchPrograms(channelId).mapCatching { programs ->
            programs.filter { it.endTime > fromTime && it.startTime < toTime }
        }

    /**
     * Paging arguments are passed through unchanged; the result is whatever the remote source
     * returns.
     */
    override suspend fun getAssetsPage(query: String, page: Int, pageSize: Int) =
        remoteDataSource.fetchContentFromQuery(query, page, pageSize)

    override suspend fun getWatchHistory(limit: String, offset: String) =
        remoteDataSource.fetchSearch(
            localUserAuthDataSource.getUserCredentials().id,
            query = limit,
            limit = offset
        ).mapCatching {
            // Keeps only Movie results, so a search returning [Movie, Show, Movie] yields a page
            // of two movies.
            Page<Movie>(
                results = it.filterIsInstance<Movie>()
            )
        }

    override suspend fun getSeasons(limit: String, offset: String) = remoteDataSource.fetchSearch(
        localUserAuthDataSource.getUserCredentials().id,
        query = limit,
        limit = offset
    ).mapCatching {
        // Keeps only Show results whose subtype is SERIES; shows of any other subtype are dropped.
        Page<Show>(
            results = it.filterIsInstance<Show>()
                .filter { show -> show.subtype == ShowSubType.SERIES }
        )
    }

    override suspend fun getRelatedAssets(query: String, collection: String) =
        remoteDataSource.fetchSearch(
            localUserAuthDataSource.getUserCredentials().id,
            query = query,
            limit = collection
        ).mapCatching {
            // Same search as getSeasons but keeps only TV_SHOW shows, so the two methods split one
            // result set by subtype.
            Page<Show>(
                results = it.filterIsInstance<Show>()
                    .filter { show -> show.subtype == ShowSubType.TV_SHOW }
            )
        }

    override suspend fun searchAssets(query: String, collection: String) =
        remoteDataSource.fetchAssetRecommendations(
            localUserAuthDataSource.getUserCredentials().id,
            query = query,
            limit = collection
        ).mapCatching {
            // hasNext compares the raw result count, taken before the Asset filter, with the
            // configured page size: with a limit of 20, 20 results give true and 19 give false.
            Page<Asset>(
                results = it.filterIsInstance<Asset>(),
                hasNext = it.size >= getPageSize(),
            )
        }

    override suspend fun getSimilarAssets(assetId: String, assetSubtype: String) =
        remoteDataSource.fetchRecommendations(
            localUserAuthDataSource.getUserCredentials().id,
            assetId,
            assetSubtype
        ).mapCatching {
            // Recommendations are treated as a single page, so hasNext is always false here.
            Page<Asset>(
                results = it.filterIsInstance<Asset>(),
                hasNext = false
            )
        }

    /**
     * These four lookups return the remote source's Result as is, with no local caching or
     * reshaping.
     */
    override suspend fun getMovie(movieId: String) = remoteDataSource.fetchMovie(movieId)

    override suspend fun getShow(showId: String) = remoteDataSource.fetchShow(showId)

    override suspend fun getEpisode(episodeId: String) = remoteDataSource.fetchEpisode(episodeId)

    override suspend fun getEpisodes(tvShowId: String, seasonId: String) =
        remoteDataSource.fetchEpisodesBySeasonId(tvShowId, seasonId)

    override suspend fun refreshContent() {
        // The cache is invalidated for the locale code the client currently reports.
        remoteDataSource.getService().invalidateCache(remoteDataSource.client.getLocaleCode())
    }

    /**
     * Declared before the init block so it is already null when the credentials flow first calls
     * the sync; holds the newest sync so the next one can cancel it.
     */
    private var bookmarkSyncJob: Job? = null

    init {
        // Runs on construction; distinctUntilChanged stops repeated emissions of the same id from
        // restarting the sync, and an empty id passes through but is ignored by the sync method.
        localUserAuthDataSource.getUserCredentialsFlow()
            .map { it.id }
            // remove duplicate ids
            .distinctUntilChanged()
            // sync when id changes
            .onEach { updateBookmarksAndFavoritesFromRemote(it) }
            .launchIn(applicationScope)
    }

    /**
     * Clears nothing itself: for a signed-in user it re-runs the remote sync, which replaces local
     * data only when the server returns items.
     */
    override fun clearCache() {
        localUserAuthDataSource.getUserCredentials().let {
            if (it.id.isNotEmpty()) {
                updateBookmarksAndFavoritesFromRemote(it.id)
            }
        }
    }

    private fun updateBookmarksAndFavoritesFromRemote(userId: String) {
        if (userId.isNotEmpty()) {
            // Cancelling the previous job first keeps an older, possibly different user's sync
            // from writing after the new one.
            bookmarkSyncJob?.cancel()
            bookmarkSyncJob = applicationScope.launch(coroutineContext) {
                // Any exception inside is caught and dropped, leaving local data as it was.
                runCatching {
                    // A failed fetch counts as an empty list, so one failing call still lets the
                    // other list through.
                    val continueWatching = middlewareDataSource.getContinueWatching(userId)
                        .getOrDefault(listOf())
                    val favorites = middlewareDataSource.getFavorites(userId)
                        .getOrDefault(listOf())

                    val favoriteIds = favorites.map { it.id }
                    val continueWatchingIds = continueWatching.map { it.id }

                    // Example: favorites [A, B] and continue watching [B, C] give [A] plus [B, C],
                    // with B marked as favorite if it is a Movie.
                    val combined = if (continueWatching.isEmpty()) {
                        favorites
                    } else {
                        // Remove any favorites that are present in the continue watching section,
                        // as favorites has no information about progress.
                        favorites
                            .filterNot { continueWatchingIds.contains(it.id) }
                            .plus(
                                continueWatching.map {
                                    // Populate any items in continue watching with the flag that they are
                                    // favorites to avoid invalidating the state by clearing the data.
                                    if (favoriteIds.contains(it.id) && it is Movie) {
                                        // Only Movie items carry the favorite flag; other
                                        // continue-watching types are kept unchanged.
                                        it.copy(isFavorite = true)
                                    } else {
                                        it
                                    }
                                }
                            )
                    }

                    // When both lists are empty, including when both calls failed, local data is
                    // not deleted, so stale items stay until a later sync returns something.
                    if (combined.isNotEmpty()) {
                        // The local user data is replaced by the up-to-date version from remote
                        localDataSource.deleteUserData()

                        // Deletion then insertion must stay in this order, or the fresh list would
                        // be wiped right after being written.
                        localDataSource.updateList(combined, true)
                    }
                }
            }
        }
    }
}
