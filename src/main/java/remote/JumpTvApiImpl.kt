/*
 * Fetches content recommendations and search results from a remote service for RemoteFetcher
 * callers. Each of the three calls builds the same JSON envelope: a resource name, the appKey
 * given at construction and a params object. It sends that envelope through one shared client and
 * decodes the response into a model type. Every language code passes through languageOf before it
 * is sent, so only "ar" differs from the default.
 */
package remote

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import model.JumpRecommendations
import model.JumpSearchResults
import network.client.config.HttpClientFactory

class JumpTvApiImpl(
    baseUrl: String,
    private val appKey: String
) : RemoteFetcher {

    /**
     * Created once per instance and shared by all three calls, so every request also carries this
     * JSON Content-Type header alongside the per-request contentType.
     */
    private val client = HttpClientFactory.createClient(
        baseUrl, mapOf("Content-Type" to "application/json"), null
    )

    // The API takes its whole query as a JSON body sent with a GET request.
    override suspend fun getAssetRecommendations(
        subscriberId: String?,
        contentId: String,
        language: String
    ): JumpRecommendations {
        val response: HttpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("resource", "contentSimilarity")
                    put("appKey", appKey)
                    put("params", buildJsonObject {
                        // Kotlin's toString on a null subscriberId yields the text "null", so an
                        // anonymous caller still sends a string value.
                        put("subscriberId", JsonPrimitive(subscriberId.toString()))
                        put("contentId", JsonPrimitive(contentId))
                        put("language", JsonPrimitive(languageOf(language)))
                        put("include_premium_content", JsonPrimitive(true))
                    })
                })
            }
        }
        return response.body()
    }

    override suspend fun getRecommendations(
        subscriberId: String?,
        id: String,
        language: String
    ): JumpRecommendations {
        val response: HttpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    // Unlike the similarity and search requests, this one sends no
                    // include_premium_content flag.
                    put("resource", "ConfiguredLane")
                    put("appKey", appKey)
                    put("params", buildJsonObject {
                        put("id", JsonPrimitive(id))
                        put("subscriberId", JsonPrimitive(subscriberId.toString()))
                        put("language", JsonPrimitive(languageOf(language)))
                    })
                })
            }
        }
        return response.body()
    }

    override suspend fun getSearch(
        subscriberId: String?,
        patterns: String,
        language: String
    ): JumpSearchResults {
        val response: HttpResponse = client.get {
            url {
                contentType(ContentType.Application.Json)
                setBody(buildJsonObject {
                    put("resource", "search")
                    put("appKey", appKey)
                    put("params", buildJsonObject {
                        // Both a null and an empty subscriberId become the text "null": "" gives
                        // "null", while "abc" passes through unchanged.
                        put("subscriberId", JsonPrimitive(subscriberId?.ifEmpty { "null" } ?: "null"))
                        put("patterns", JsonPrimitive(patterns))
                        put("language", JsonPrimitive(languageOf(language)))
                        put("include_premium_content", JsonPrimitive(true))
                    })
                })
            }
        }
        return response.body()
    }

    /**
     * Any code other than "ar", including null, "en" or "fr", maps to "english".
     */
    private fun languageOf(language: String?): String = if (language == "ar") "arabic" else "english"
}
