/*
 * Completes a one-time-code login in three steps. It fetches a token, exchanges both parameters
 * for an access token through the account service, and then authenticates with the Firebase
 * manager using that access token. User credentials are built from the returned profile. Any
 * exception, including a null profile, is printed and returned as a failed Result.
 */
package account.datasource

import tv.accedo.elevate.domain.model.account.LoginStatus
import tv.accedo.elevate.domain.model.account.UserCredentials

internal class ValidateOtpCoroutine(
    private val firstParam: String,
    private val secondParam: String,
    private val dataSourceImpl: AccountDataSourceImpl,
) {
    suspend operator fun invoke(): Result<UserCredentials> =
        runCatching {
            dataSourceImpl.localUserAuthDataSource.getUserCredentials()
            // A missing token is sent as an empty string rather than failing here.
            val token = dataSourceImpl.fetchToken().getOrNull()?.token.orEmpty()
            val accessToken =
                dataSourceImpl.accountService
                    .requestSessionToken(firstParam, secondParam, token)
            // A null authentication result throws, so runCatching reports a failure instead of
            // building partial credentials.
            val profileResponse =
                dataSourceImpl.firebaseManager
                    .authenticateWithCustom(accessToken.accessToken) ?: throw NullPointerException()
            // loginStatus is always ACTIVE.
            UserCredentials(
                id = profileResponse.uid,
                email = profileResponse.email,
                phoneNumber = profileResponse.phoneNumber,
                loginProvider = profileResponse.provider,
                loginStatus = LoginStatus.ACTIVE,
                creationTimestamp = profileResponse.creationTimestamp,
            )
        }.onFailure { it.printStackTrace() }
}
