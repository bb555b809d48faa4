/*
 * Prepares a signed GET for one id's playheads. invoke appends the id as a path segment and adds
 * bearer and client-id headers. It then signs GET with the path rebuilt by interpolating the same
 * id, and adds the signature, session and timestamp headers.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.path
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods

class PlayheadsRequest(
    val requestBuilder: HttpRequestBuilder,
    val id: String,
    val token: String,
    val timestamp: String,
    val api: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("brightcove/xdr/playheads", id)
        requestBuilder.headers.set("Authorization", "Bearer $token")

        val clientId = api.clientId
        requestBuilder.headers.set("X-Accedo-Authorization", clientId)

        // For id "42" the signed path ends in /playheads/42, which matches the segment appended
        // above. No body is signed.
        val signature =
            HttpClientFactory.computeSignature(
                ApiMethods.GET.name,
                "/brightcove/xdr/playheads/$id",
                timestamp,
                null,
                api.clientId
            )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
    }
}
