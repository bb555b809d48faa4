/*
 * Builds a signed POST to svod/aggregation/sp. invoke sets the path and puts a JSON body holding
 * scheme and pid on the held request builder. It then adds client-id and bearer headers and signs
 * the method, path, timestamp and that same body with the client id. The caller supplies the
 * builder and the timestamp before the lambda runs, and nothing is kept between calls.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.http.path
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods

class AggregationRequest(
    val requestBuilder: HttpRequestBuilder,
    val api: MiddlewareApiImpl,
    val token: String,
    val timestamp: String,
    val scheme: String,
    val pid: String
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("svod", "aggregation/sp")

        val body = buildJsonObject {
            put("scheme", scheme)
            put("pid", pid)
        }
        requestBuilder.setBody(body)

        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)

        val bearerToken = "Bearer $token"
        requestBuilder.headers.set("Authorization", bearerToken)

        // The signed path string must match the segments set above: svod plus aggregation/sp gives
        // /svod/aggregation/sp.
        val signature = HttpClientFactory.computeSignature(
            ApiMethods.POST.name, "/svod/aggregation/sp",
            timestamp, body, api.clientId
        )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
    }
}
