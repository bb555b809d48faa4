/*
 * Fetches catalog and guide entries from an account-scoped video REST API: episodes, seasons, live
 * channels, programmes, playlist pages and single videos. One Ktor client is built in init with
 * the account URL, a policy-key Authorization header and language-bound serializers;
 * invalidateCache swaps it for a client in another language. Each query appends path segments and
 * parameters to that account URL, and the list queries return the videos of the decoded
 * BCOVVideoList.
 */
package brightcove.api

import app.brightcove.serializers.BCOVErrorSerializer
import app.brightcove.serializers.BCOVVideoListSerializer
import app.brightcove.serializers.BCOVVideoSerializer
import tv.accedo.elevate.service.brightcove.model.BCOVError
import tv.accedo.elevate.service.brightcove.model.BCOVVideo
import tv.accedo.elevate.service.brightcove.model.BCOVVideoList
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.modules.SerializersModule
import network.client.config.HttpClientFactory

class BrightcoveApiImpl (
    private val baseUrl: String,
    private val accountId: String,
    private val policyKey: String,
    localeCode: String
): CatalogRepository {

    /**
     * Reassigned by initHttpClient on every language change, so each request uses whichever client
     * is current when it is called.
     */
    lateinit var httpClient: HttpClient

    init {
        initHttpClient(localeCode)
    }

    override suspend fun getEpisodes(seriesId: String, seasonId: String): List<BCOVVideo> {
        return httpClient.get {
            url {
                appendPathSegments("videos")
                // Every term prefixed with + must match, so only episodes of this series and
                // season return; all results come from one request capped by limit, with no
                // paging.
                parameters.append(
                    "q",
                    "+1001assettypeinternal:episode +1001seriesid:$seriesId +1001seasonid:$seasonId"
                )
                parameters.append("limit", "1000")
            }
        }.body<BCOVVideoList>().videos
    }

    override suspend fun getSeasons(seriesId: String): List<BCOVVideo> {
        return httpClient.get {
            url {
                appendPathSegments("videos")
                parameters.append("q", "+1001assettypeinternal:season +1001seriesid:$seriesId")
                parameters.append("limit", "1000")
            }
        }.body<BCOVVideoList>().videos
    }

    /**
     * The live channels of the guide, with the same single-request cap.
     */
    override suspend fun getChannels(): List<BCOVVideo> {
        return httpClient.get {
            url {
                appendPathSegments("videos")
                parameters.append("q", "+1001assettypeinternal:live")
                parameters.append("limit", "1000")
            }
        }.body<BCOVVideoList>().videos
    }

    /**
     * All programmes of one channel; the caller keeps those of the time range it shows.
     */
    override suspend fun getPrograms(channelId: String): List<BCOVVideo> {
        return httpClient.get {
            url {
                appendPathSegments("videos")
                parameters.append("q", "+1001assettypeinternal:program +1001channelid:$channelId")
                parameters.append("limit", "1000")
            }
        }.body<BCOVVideoList>().videos
    }

    override fun invalidateCache(lang: String) {
        // The new client is assigned before the old one is closed, so httpClient never points at a
        // closed client between the two steps.
        val oldClient = httpClient
        initHttpClient(lang)
        oldClient.close()
    }

    override suspend fun getPlaylist(playlistId: String, offset: Int, limit: Int): List<BCOVVideo> {
        return httpClient.get {
            url {
                appendPathSegments("playlists", playlistId)
                // Passed through unchanged; offset 20 with limit 10 asks for the playlist's next
                // ten items after the first twenty.
                parameters.append("offset", offset.toString())
                parameters.append("limit", limit.toString())
            }
        }.body<BCOVVideoList>().videos
    }

    override suspend fun getVideo(videoId: String): BCOVVideo {
        return httpClient.get {
            url {
                appendPathSegments("videos", videoId)
            }
        }.body<BCOVVideo>()
    }

    private fun initHttpClient(lang: String) {
        // Account-specific base URL, always ending with a slash
        val accountUrl = URLBuilder(baseUrl).apply {
            // A base of .../accounts with account 123 yields .../accounts/123, and the appended
            // slash makes it .../accounts/123/.
            appendPathSegments(accountId)
        }.buildString() + "/"
        // The language is fixed inside this serializer, which is why a language change rebuilds
        // the client; the list serializer reuses this instance so lists and single videos decode
        // alike.
        val videoSerializer = BCOVVideoSerializer(lang)
        val errorSerializer = BCOVErrorSerializer()
        httpClient = HttpClientFactory.createClient(
            accountUrl,
            mapOf(
                Pair("Content-Type", "application/json"),
                Pair("Authorization", "BCOV-Policy $policyKey")
            ),
            SerializersModule {
                // Contextual bindings are what body<BCOVVideo>() and body<BCOVVideoList>() use to
                // pick these serializers when decoding responses.
                contextual(
                    BCOVError::class,
                    errorSerializer
                )
                contextual(
                    BCOVVideo::class,
                    videoSerializer
                )
                contextual(
                    BCOVVideoList::class,
                    BCOVVideoListSerializer(
                        videoSerializer,
                        errorSerializer
                    )
                )
            }
        )
    }

}
