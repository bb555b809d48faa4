package app.account

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import ui.PagedResult

/**
 * The remote content: the video catalog (movies, shows with their seasons and episodes, playlists)
 * and the search and recommendation service. Failures come back as a failed Result.
 */
interface ContentDataSource {
    suspend fun fetchAssetRecommendations(token: String, query: String, limit: String): Result<List<Asset>>

    suspend fun fetchContentFromQuery(query: String, page: Int, limit: Int): Result<PagedResult<Asset>>

    suspend fun fetchEpisode(episodeId: String): Result<Episode?>

    suspend fun fetchEpisodesBySeasonId(showId: String, seasonId: String): Result<List<Episode>?>

    suspend fun fetchMovie(movieId: String): Result<Movie?>

    suspend fun fetchRecommendations(assetId: String, filter: String, token: String): Result<List<Asset>>

    suspend fun fetchSearch(token: String, query: String, limit: String): Result<List<Asset>>

    suspend fun fetchShow(showId: String): Result<Show?>

    suspend fun fetchChannels(): Result<List<Channel>>

    suspend fun fetchPrograms(channelId: String): Result<List<Program>>
}
