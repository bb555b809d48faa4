/*
 * Prepares a signed, authenticated GET on the profile/users/settings/safeMode path. invoke sets
 * that path and the client-id and bearer headers, then adds the signature, session and timestamp
 * headers.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.path
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods

class SafeModeRequest2(
    val requestBuilder: HttpRequestBuilder,
    val api: MiddlewareApiImpl,
    val token: String,
    val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {
	override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("profile/users", "settings/safeMode")
        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)

        requestBuilder.headers.set("Authorization", "Bearer $token")

        // Signs GET with no body. The literal path joins the two segments passed to path above, so
        // the two must be edited together.
        val signature = HttpClientFactory.computeSignature(ApiMethods.GET.name, "/profile/users/settings/safeMode", timestamp,
            null, api.clientId)
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
	}
}
