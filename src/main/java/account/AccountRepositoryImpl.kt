/*
 * Manages the user's account by combining a remote auth service, two local stores, a middleware
 * API and a subscription fetcher. Sign-in and sign-up call the remote service, track a login event
 * and store the returned user in the session store. The session store's credentials flow drives
 * the observed auth state. Sign-out and deletion call the remote side and wipe both local stores.
 * On failure, sign-out still clears local data, but deletion clears it only for Firebase errors
 * other than recent-login-required.
 */
package account

import app.account.AuthService
import app.account.ElevateApi as MiddlewareApi
import app.account.UserSessionStore
import app.analytics.Analytics3 as Analytics
import app.analytics.LoginAction
import app.analytics.LogoutAction
import app.data2.AuthRepository
import app.usecase.GetActiveSubscription
import com.google.firebase.FirebaseException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class AccountRepositoryImpl(
    private val accountDataSource: AuthService,
    private val localUserAuthDataSource: UserSessionStore,
    private val localDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: MiddlewareApi,
    private val dispatcher: GetActiveSubscription,
) : AuthRepository {

    override fun getUserCredentials(): UserCredentials = localUserAuthDataSource.getUserCredentials()

    /**
     * Built once per instance and shared by every observeAuthState caller; distinctUntilChanged
     * drops repeated equal states, so collectors see only changes.
     */
    private val authStateFlow: Flow<AuthState> = AuthStateFlow(localUserAuthDataSource.getUserCredentialsFlow()).distinctUntilChanged()
    override fun observeAuthState(): Flow<AuthState> = authStateFlow

    override suspend fun signOut(): Result<Unit> {
        return runCatching {
            accountDataSource.logout()
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            // The stored phone number is reset only on this success path; the failure branch below
            // clears the two stores but not the number.
            localUserAuthDataSource.setFullPhoneNumber("")
            Analytics.getInstance().track(LogoutAction)
        }.onFailure {
            // Clear local data even when logout fails
            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            // onFailure passes the original Result through, so the caller still receives the
            // failure after cleanup.
            it.printStackTrace()
        }
    }

    override suspend fun signInWithCredential(credential: AuthCredential): Result<Unit> {
        // The early return hands back the remote error unchanged; mapCatching then turns an
        // exception from tracking or updateUser into a failed Result.
        return accountDataSource.signInWithCredential(credential)
            .onFailure { return Result.failure(it) }
            .mapCatching {
                Analytics.getInstance().track(LoginAction)
                localUserAuthDataSource.updateUser(it)
            }
    }

    override suspend fun signInWithEmail(phoneNumber: String, otp: String): Result<Unit> {
        // Runs before the login attempt, whereas signUpWithEmail fetches only after a successful
        // login.
        dispatcher.fetchActiveSubscription()
        // The empty mapCatching discards the login value to give Result<Unit>; no user is stored
        // on this path.
        return accountDataSource.loginSvod(phoneNumber, otp)
            .mapCatching { }
    }

    override suspend fun requestSmsCode(countryCode: String, phoneNumber: String): Result<SendSMSResponse> = accountDataSource.requestSmsCode(countryCode, phoneNumber)

    override suspend fun signUpWithEmail(phoneNumber: String, otp: String): Result<Unit> {
        return accountDataSource.login(phoneNumber, otp)
            .onFailure { return Result.failure(it) }
            .mapCatching {
                Analytics.getInstance().track(LoginAction)
                // If this fetch throws, updateUser is skipped and the Result fails even though
                // login succeeded.
                dispatcher.fetchActiveSubscription()
                localUserAuthDataSource.updateUser(it)

            }
    }

    override suspend fun resetPassword(fullPhoneNumber: String): Result<Unit> {
        return runCatching {
            // Only saves the number locally; no remote call is made.
            localUserAuthDataSource.setFullPhoneNumber(fullPhoneNumber)
        }
    }


    override suspend fun deleteAccount(): Result<Unit> {
        return runCatching {

            // A failed token fetch yields null, and clearWatchlist is still called with that null
            // token.
            val token = accountDataSource.fetchToken().getOrNull()?.token
            val userCredentials = localUserAuthDataSource.getUserCredentials()
            if (userCredentials.id.isNotEmpty()) {
                middlewareDataSource.clearWatchlist(userCredentials.id, token)
            }

            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            localUserAuthDataSource.setFullPhoneNumber("")
            // Runs after local data is wiped, so a failure here leaves the local stores already
            // cleared.
            accountDataSource.deleteAccount()
            Analytics.getInstance().track(LogoutAction)
        }.onFailure {
            val isAuthException = (it is FirebaseException)
            // Non-Firebase errors and recent-login errors are returned without local cleanup
            if (!isAuthException || it is FirebaseAuthRecentLoginRequiredException) {
                it.printStackTrace()
                return Result.failure(it)
            }

            // Reached only for other Firebase errors; the watchlist clear and local wipe repeat
            // before the original error is returned.
            val userCredentials = localUserAuthDataSource.getUserCredentials()
            if (userCredentials.id.isNotEmpty()) {
                val token = accountDataSource.fetchToken().getOrNull()?.token
                middlewareDataSource.clearWatchlist(userCredentials.id, token)
            }

            localDataSource.deleteUserData()
            localUserAuthDataSource.clearUserData()
            it.printStackTrace()
            return Result.failure(it)
        }
    }

    /**
     * A failed token fetch returns false directly; otherwise the result is true only when a
     * non-null token is present.
     */
    override suspend fun isAuthenticated(): Boolean = accountDataSource.fetchToken()
        .onFailure { it.printStackTrace(); return false }
        .mapCatching {
            it?.token != null
        }.getOrThrow()
}
