/*
 * Calls a remote favorites service for one account: it lists favorites, adds or removes one item,
 * and clears them all. Every call goes through one HttpClient built at construction. Each call
 * adds the caller's bearer token and the session string read once from tokenProvider. Each request
 * signs the HTTP method name, the path, a millisecond timestamp and the session, then sends that
 * timestamp alongside the signature. Add and remove decode the response body, while clearing all
 * reports only whether the status was 2xx.
 */
package account.favorites

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.put
import io.ktor.http.HttpHeaders
import io.ktor.http.appendPathSegments
import java.util.Date
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import app.dto.AssetResponse as FavoriteItem
import model.EntitlementResponse as AddRemoveFavoriteResponse

class FavoritesApiImpl(
    baseUrl: String,
    private val tokenProvider: () -> String,
    private val localeCode: String,
) : EntitlementApi {

    /**
     * Built once per instance, so every request shares a JSON content type and an empty User-Agent
     * header.
     */
    private val client: HttpClient =
        HttpClientFactory.createClient(
            baseUrl = baseUrl,
            customHeaders = mapOf(
                HttpHeaders.ContentType to "application/json",
                HttpHeaders.UserAgent to "",
            ),
            null,
        )
    /**
     * The provider is called only once, when the instance is created, so a session it returns
     * later is not seen here; a new instance is needed to pick one up.
     */
    private val session = tokenProvider.invoke()
    override suspend fun removeFavorites(
        accountId: String,
        token: String,
        id: String,
    ): AddRemoveFavoriteResponse {
        // Inside url the receiver is the URL builder, so headers here resolves to the enclosing
        // request's headers.
        return client.delete {
            url {
                appendPathSegments("favorites", "accounts", accountId, "favorites", id)
                headers.append(HttpHeaders.Authorization, "Bearer $token")
                headers.append("X-Accedo-Authorization", session)

                val apiMethods = ApiMethods.DELETE.name
                // Must name the same segments appended above; if one changes without the other,
                // the signed path no longer describes the request that is sent.
                val apiPathToSign = "/favorites/accounts/$accountId/favorites/$id"
                // Milliseconds since the epoch as a decimal string, captured once so the signed
                // value and the X-Request-TimeStamp header agree.
                val requestTimeStamp = Date().time.toString()
                val signature =
                    HttpClientFactory.computeSignature(
                        apiMethods,
                        apiPathToSign,
                        requestTimeStamp,
                        payload = null,
                        session,
                    )

                headers.append("X-1001-Signature", signature)
                headers.append("X-Session", session)
                headers.append("X-Request-TimeStamp", requestTimeStamp)
            }
        }.body()
    }

    override suspend fun addFavorites(
        accountId: String,
        token: String,
        id: String,
    ): AddRemoveFavoriteResponse {
        return client.put {
            url {
                appendPathSegments("favorites", "accounts", accountId, "favorites", id)
                headers.append(HttpHeaders.Authorization, "Bearer $token")
                headers.append("X-Accedo-Authorization", session)

                // The signing matches removal but uses PUT as the method name, so the same path
                // yields a different signature.
                val apiMethods = ApiMethods.PUT.name
                val apiPathToSign = "/favorites/accounts/$accountId/favorites/$id"
                val requestTimeStamp = Date().time.toString()
                val signature =
                    HttpClientFactory.computeSignature(
                        apiMethods,
                        apiPathToSign,
                        requestTimeStamp,
                        payload = null,
                        session,
                    )

                headers.append("X-1001-Signature", signature)
                headers.append("X-Session", session)
                headers.append("X-Request-TimeStamp", requestTimeStamp)
            }
        }
            .body()
    }

    override suspend fun removeAllFavorites(
        accountId: String,
        token: String,
    ): Boolean {
        val response = client.delete {
            url {
                // With no item id, both this path and the signed path below end at the favorites
                // collection.
                appendPathSegments("favorites", "accounts", accountId, "favorites")
                headers.append(HttpHeaders.Authorization, "Bearer $token")
                headers.append("X-Accedo-Authorization", session)

                val apiMethods = ApiMethods.DELETE.name
                val apiPathToSign = "/favorites/accounts/$accountId/favorites"
                val requestTimeStamp = Date().time.toString()
                val signature =
                    HttpClientFactory.computeSignature(
                        apiMethods,
                        apiPathToSign,
                        requestTimeStamp,
                        payload = null,
                        session,
                    )

                headers.append("X-1001-Signature", signature)
                headers.append("X-Session", session)
                headers.append("X-Request-TimeStamp", requestTimeStamp)
            }
        }
        // Any status from 200 to 299 counts as success: 204 gives true and 404 gives false, and
        // the body is never read.
        return response.status.value in 200..299
    }

    /**
     * Returns the account's favorites, decoded from the response body as a list.
     */
    override suspend fun fetchFavorites(
        accountId: String,
        token: String,
    ): List<FavoriteItem> = client.get {
        url {
            headers.append(HttpHeaders.Authorization, "Bearer $token")
            headers.append("X-Accedo-Authorization", session)
            appendPathSegments("favorites", "accounts", accountId, "favorites")
            // The locale goes into the query string, and the signed path below has no query part,
            // so the signature does not cover it.
            parameters.append("locale", localeCode)

            val apiMethods = ApiMethods.GET.name
            val apiPathToSign = "/favorites/accounts/$accountId/favorites"
            val requestTimeStamp = Date().time.toString()
            val signature =
                HttpClientFactory.computeSignature(
                    apiMethods,
                    apiPathToSign,
                    requestTimeStamp,
                    payload = null,
                    session,
                )

            headers.append("X-1001-Signature", signature)
            headers.append("X-Session", session)
            headers.append("X-Request-TimeStamp", requestTimeStamp)
        }
    }.body()
}
