/*
 * Sets the URL path to auth/autoLogin and adds no headers or body.
 */
package account.favorites

import io.ktor.http.URLBuilder
import io.ktor.http.path

object AutoLoginRequest : (URLBuilder, URLBuilder) -> Unit {
    override fun invoke(url: URLBuilder, it: URLBuilder) {
        url.path("auth", "autoLogin")
    }
}
