/*
 * Prepares a signed POST to ac/sms/send carrying a JSON body from the caller, which is set on the
 * builder and signed unchanged. The Authorization header is optional here, while the client-id,
 * signature, session and timestamp headers are always added.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.JsonObject
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods

class SmsSendRequest(
    val requestBuilder: HttpRequestBuilder,
    val token: String,
    val timestamp: String,
    val body: JsonObject?,
    val api: MiddlewareApiImpl
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("ac", "sms/send")
        requestBuilder.setBody(body)

        // The bearer token is only sent when one is available
        if (token.isNotEmpty()) {
            requestBuilder.headers.set("Authorization", "Bearer $token")
        }
        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)

        // The signature is computed the same way with or without a token, since the token is not
        // one of its inputs.
        val signature = HttpClientFactory.computeSignature(
            ApiMethods.POST.name,
            "/ac/sms/send",
            timestamp,
            body,
            api.clientId
        )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
    }
}
