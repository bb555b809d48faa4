/*
 * Prepares the user-creation POST without a bearer token. invoke sets the muid/accounts/users path
 * and adds client-id, signature, session and timestamp headers, plus fixed platform and
 * mock-version headers. No body is attached, so the signature is computed over a null body.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.path
import network.client.config.HttpClientFactory
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform

class CreateUserRequest(
    val requestBuilder: HttpRequestBuilder,
    val api: MiddlewareApiImpl,
    val timestamp: String
) : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("muid/accounts/users")
        requestBuilder.headers.set("X-Accedo-Authorization", api.clientId)

        // The verb is fixed to POST here rather than read from the builder, so the signed verb
        // stays POST whatever method the builder carries.
        val signature = HttpClientFactory.computeSignature(
            ApiMethods.POST.name,
            "/muid/accounts/users",
            timestamp,
            null,
            api.clientId
        )
        requestBuilder.headers["X-1001-Signature"] = signature
        requestBuilder.headers["X-Session"] = api.clientId
        requestBuilder.headers["X-Request-TimeStamp"] = timestamp
        requestBuilder.headers["platform"] = Platform.ANDROID.name
        requestBuilder.headers["mock-version"] = "1"
    }
}
