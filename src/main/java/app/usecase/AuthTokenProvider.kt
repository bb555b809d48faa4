/*
 * Hands out an auth token by delegating each request straight to authApi.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.session.AuthTokenContract

class AuthTokenProvider(private val authApi: SubscriptionRepositoryImpl) : AuthTokenContract {
    suspend fun getToken(): Result<String> = authApi.getAuthToken()
}
