/*
 * Loads content by calling two remote services and turning their responses into domain models.
 * Catalog calls (playlists, videos, episodes, seasons, channels, programs) go to one client and
 * become models through the asset mapper. Recommendation and search calls go to a second client,
 * and their items are converted by the metadata mapper. Both clients are built from the
 * application configuration on first use and then reused. Each fetch wraps any failure in a Result
 * instead of throwing, and the recommendation, search and show paths also print the stack trace.
 */
package brightcove.datasource

import app.account.ConfigSource
import app.account.ContentDataSource
import app.account.ContentRepository
import app.catalog.mapping.AssetMapper
import brightcove.api.BrightcoveApiImpl
import brightcove.api.CatalogRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remote.JumpTvApiImpl
import remote.RemoteFetcher
import app.mapper.MediaAssetMapper as MetadataSource
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import ui.PagedResult

class ContentDataSourceImpl(
    private val dispatcher: CoroutineDispatcher,
    val client: ContentRepository,
    private val config: ConfigSource,
    private val assetToDomainMapper: AssetMapper,
    private val resultToDomainMapper: MetadataSource
) : ContentDataSource {

    /**
     * The catalog client reads the locale code once, at its first access through getService, so a
     * later change of locale does not rebuild it; if building throws, the next access tries again.
     */
    private val serviceLazy = lazy { this.createCatalogRepository() }
    /**
     * This client is built the same way, reading the endpoint and app key from the configuration
     * only once.
     */
    private val queryServiceLazy = lazy { this.createRemoteFetcher() }

    private suspend fun fetchContent(
        playlistId: String, page: Int, limit: Int
    ): Result<List<Asset>> = withContext(dispatcher) {
        // The offset is page times limit, so page 0 starts at item 0 and page 2 with limit 20 asks
        // for items 40 to 59.
        runCatching { getService().getPlaylist(playlistId, page * limit, limit).map(assetToDomainMapper::toAsset) }
    }

    override suspend fun fetchAssetRecommendations(
        token: String, query: String, limit: String
    ): Result<List<Asset>> = withContext(dispatcher) {
        runCatching {
            queryServiceLazy.value.getAssetRecommendations(token, query, limit).items.map { item ->
                resultToDomainMapper.toDomain(item)
            }
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }
    }

    override suspend fun fetchContentFromQuery(
        query: String, page: Int, limit: Int
    ): Result<PagedResult<Asset>> = withContext(dispatcher) {
        // A failure from fetchContent passes through unchanged; mapCatching only wraps errors
        // raised while building the page.
        fetchContent(
            playlistId = query, page = page, limit = limit
        ).mapCatching { content ->
            // No further page once a later page comes back empty or shorter than the limit
            PagedResult(
                page = page, dataList = content,
                hasNext = if (content.isEmpty() && page > 0 || content.size < limit) false else true
            )
        }
    }

    override suspend fun fetchEpisode(episodeId: String): Result<Episode?> =
        withContext(dispatcher) {
            runCatching {
                val metadata = getService().getVideo(episodeId)
                assetToDomainMapper.toEpisode(metadata)
            }
        }

    override suspend fun fetchEpisodesBySeasonId(
        showId: String, seasonId: String
    ): Result<List<Episode>?> = withContext(dispatcher) {
        runCatching {
            val episodeMetadata = getService().getEpisodes(showId, seasonId)
            episodeMetadata.map { metadata ->
                assetToDomainMapper.toEpisode(metadata)
            }.sortedWith(EpisodeNumberComparator())
        }
    }

    override suspend fun fetchMovie(movieId: String): Result<Movie?> = withContext(dispatcher) {
        runCatching {
            val episodeMetadata = getService().getVideo(movieId)
            assetToDomainMapper.toMovie(episodeMetadata)
        }
    }

    override suspend fun fetchRecommendations(
        assetId: String, filter: String, token: String
    ): Result<List<Asset>> = withContext(dispatcher) {
        runCatching {
            queryServiceLazy.value.getRecommendations(assetId, filter, token).items.map { item ->
                resultToDomainMapper.toDomain(item)
            }
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }
    }

    override suspend fun fetchSearch(
        token: String, query: String, limit: String
    ): Result<List<Asset>> = withContext(dispatcher) {
        runCatching {
            queryServiceLazy.value.getSearch(token, query, limit).items.map { item ->
                resultToDomainMapper.toDomain(item)
            }
        }.onFailure { throwable ->
            throwable.printStackTrace()
        }
    }

    /**
     * The show is fetched first and its seasons after it; if either call or mapping fails, the
     * whole result is a failure.
     */
    override suspend fun fetchShow(showId: String): Result<Show?> = runCatching {
        val show = withContext(dispatcher) {
            assetToDomainMapper.toShow(getService().getVideo(showId))
        }
        val seasons = withContext(dispatcher) {
            getService().getSeasons(showId).map(assetToDomainMapper::toSeason)
        }
        // The id is set to the requested showId, and seasonCount always equals the length of the
        // fetched season list.
        show.copy(
            id = showId,
            seasonCount = seasons.size,
            seasons = seasons
        )
    }.onFailure {
        it.printStackTrace()
    }

    override suspend fun fetchChannels(): Result<List<Channel>> = withContext(dispatcher) {
        runCatching { getService().getChannels().map(assetToDomainMapper::toChannel) }
    }

    override suspend fun fetchPrograms(channelId: String): Result<List<Program>> = withContext(dispatcher) {
        // Programs are sorted by ascending start time; sortedBy is stable, so programs with equal
        // start times keep the order the service gave them.
        runCatching { getService().getPrograms(channelId).map(assetToDomainMapper::toProgram).sortedBy { it.startTime } }
    }

    /**
     * The first call creates the catalog client, so the configuration must be ready by then.
     */
    fun getService() = serviceLazy.value

    private fun createCatalogRepository(): CatalogRepository = config.getApplicationConfiguration().let {
        BrightcoveApiImpl(it.ovpEndpoint, it.brightcoveAccountId, it.brightcovePolicyKey, client.getLocaleCode())
    }

    private fun createRemoteFetcher(): RemoteFetcher = config.getApplicationConfiguration().let {
        JumpTvApiImpl(it.jumpTvEndpointUrl, it.jumpTvAppKey)
    }

    private class EpisodeNumberComparator : Comparator<Episode> {
        override fun compare(o1: Episode, o2: Episode): Int {
            // compareValues places a null episode number before any non-null one.
            return compareValues(o1.episodeNumber, o2.episodeNumber)
        }
    }
}
