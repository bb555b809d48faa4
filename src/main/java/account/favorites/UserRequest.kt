/*
 * Points the request at the user path and adds only a bearer Authorization header, with no
 * signature, client-id or timestamp headers.
 */
package account.favorites

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.path

class UserRequest(
	val requestBuilder: HttpRequestBuilder,
	val token: String
) : (URLBuilder, URLBuilder) -> Unit {
	override fun invoke(url: URLBuilder, it: URLBuilder) {
		url.path("user")
		val bearerToken = "Bearer $token"
		requestBuilder.headers.set("Authorization", bearerToken)
	}
}
