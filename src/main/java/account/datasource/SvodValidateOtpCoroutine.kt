/*
 * Requests account credentials from the account service using both parameters and a fetched token,
 * and prints any failure before returning it in the Result.
 */
package account.datasource

import model.AccountApiCredentials as AccessToken

internal class SvodValidateOtpCoroutine(
    private val firstParam: String,
    private val secondParam: String,
    private val dataSourceImpl: AccountDataSourceImpl,
) {
    suspend operator fun invoke(): Result<AccessToken> =
        runCatching {
            // A missing token becomes an empty string, so the request is still sent.
            val token = dataSourceImpl.fetchToken().getOrNull()?.token.orEmpty()
            dataSourceImpl.accountService.requestSessionToken(firstParam, secondParam, token)
        }.onFailure { it.printStackTrace() }
}
