/*
 * Prepares a signed, authenticated GET on svod/subscription. invoke sets the path and the
 * client-id and bearer headers. It then signs GET with no body and adds signature, session and
 * timestamp headers using the caller's timestamp.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.path
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods

class SubscriptionRequest(
    val requestBuilder: HttpRequestBuilder,
    val api: MiddlewareApiImpl,
    val token: String,
    val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("svod", "subscription")
        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)
        requestBuilder.headers.set("Authorization", "Bearer $token")

        // The signed path /svod/subscription mirrors the two segments set above; keep both in step
        // when the route changes.
        val signature =
            HttpClientFactory.computeSignature(
                ApiMethods.GET.name,
                "/svod/subscription",
                timestamp,
                null,
                api.clientId
            )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
    }
}
