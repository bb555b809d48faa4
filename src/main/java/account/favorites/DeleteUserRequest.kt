/*
 * Prepares an authenticated request on muid/accounts/users. invoke attaches the optional JSON body
 * and the client-id and bearer headers. It then signs the builder's current method, the path, the
 * timestamp and the body, and finishes with session, timestamp, platform and mock-version headers.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.JsonObject
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.muid.Platform

class DeleteUserRequest(
    val requestBuilder: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val body: JsonObject?,
    val api: MiddlewareApiImpl
): (URLBuilder, URLBuilder) -> Unit {
	/**
	 * Shares the path of CreateUserRequest; the signature is told apart by the request's verb,
	 * DELETE or PATCH, which its caller sets first.
	 */
	override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("muid/accounts/users")
        // The same body object, possibly null, is both sent and signed, so the two cannot differ.
        requestBuilder.setBody(body)

        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)

        requestBuilder.headers.set("Authorization", "Bearer $token")

        val signature = HttpClientFactory.computeSignature(
            requestBuilder.method.value,
            "/muid/accounts/users",
            timestamp,
            body,
            api.clientId
        )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        // This header carries the exact timestamp that went into the signature; the one
        // constructor value feeds both places.
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
        requestBuilder.headers["platform"] = Platform.ANDROID.name
        requestBuilder.headers["mock-version"] = "1"
	}
}
