/*
 * Implements both the auth service and the Elevate API contracts. Each call becomes a Firebase,
 * middleware or favourites call wrapped in a Result, so thrown errors reach callers as failures
 * rather than exceptions. Most calls first get an ID token through token(), which never fails by
 * itself. Sign-in, SMS and watchlist calls hand this instance to helper coroutine classes and
 * invoke them at once. The muid calls write through preferences, a cast view of muidRepository,
 * and getSession stores the answered session id in sessionPreferences, so later calls read what
 * earlier ones stored.
 */
package account.datasource

import account.favorites.EntitlementApi
import account.favorites.MiddlewareApiImpl
import app.account.AuthService
import app.account.ConfigSource
import app.account.ContentRepository
import app.account.ElevateApi
import app.account.UserSessionStore
import app.datasource.AppVersionFetcher
import app.datasource.DeviceOsVersionFetcher
import app.datasource.DeviceTypeFetcher
import app.datasource.InterfaceLanguageFetcher
import app.datasource.LastSeenFetcher
import app.datasource.RegionFetcher
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.SessionSentryIdFetcher
import app.datasource.SessionUuidFetcher
import app.datasource.UserAppPreferencesDataSourceImpl
import app.mapper.MediaAssetMapper
import app.mapper.SendSmsResponseMapper
import app.mapper.VideoMapper
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import elevate.account.AccountApiUser
import elevate.login.FirebaseManager
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.OsnActivationResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * The account side of the middleware: sign-in by SMS code, the device id (muid) and session,
 * subscriptions, vouchers, partner plans, safe mode, and the user's favourites and playheads. Calls
 * carry the signed-in user's ID token as their bearer token; without one an empty token is sent.
 * [muidRepository] is the user's app preferences, where the muid and the subscription flag are kept.
 */
class AccountDataSourceImpl(
    val accountService: MiddlewareApiImpl,
    val favoritesService: EntitlementApi,
    val firebaseManager: FirebaseManager,
    val localUserAuthDataSource: UserSessionStore,
    val muidRepository: ContentRepository,
    val remoteDataSource: ConfigSource,
    private val sessionPreferences: SessionPreferenceDataSourceImpl,
    private val continueWatchingService: () -> MiddlewareApiImpl,
    private val resellerService: () -> MiddlewareApiImpl,
) : AuthService, ElevateApi {

    /**
     * Refers to SendSmsResponseMapper itself rather than building one, and is public, unlike the
     * two mappers below.
     */
    val userMapper = SendSmsResponseMapper

    private val favoriteMapper = MediaAssetMapper(remoteDataSource)
    /**
     * Used only by getContinueWatching, which maps each playhead entry to an Asset with toAsset.
     */
    private val bookmarkMapper = VideoMapper(remoteDataSource)

    /**
     * Casts on every access, so muidRepository must be a UserAppPreferencesDataSourceImpl; any
     * other ContentRepository makes the muid calls throw ClassCastException, which their
     * runCatching turns into a failed Result.
     */
    private val preferences: UserAppPreferencesDataSourceImpl
        get() = muidRepository as UserAppPreferencesDataSourceImpl

    /**
     * A failed fetchToken, a null GetTokenResult and a null token all end as an empty string here,
     * so a token problem never fails the calling method by itself.
     */
    private suspend fun token(): String = fetchToken().getOrNull()?.token.orEmpty()

    /**
     * Builds a ValidateOtpCoroutine from the credentials and this instance, invokes it immediately
     * and returns its Result as is.
     */
    override suspend fun login(username: String, password: String): Result<UserCredentials> =
        ValidateOtpCoroutine(username, password, this)()

    /**
     * Follows the same pattern as login; on success only accessToken is kept, as customToken, and
     * a failure passes through map unchanged.
     */
    override suspend fun loginSvod(username: String, password: String): Result<SvodUserCredentials> =
        SvodValidateOtpCoroutine(username, password, this)()
            .map { SvodUserCredentials(customToken = it.accessToken) }

    /**
     * Any exception from signOut becomes a failed Result; the middleware is not told here, which
     * logoutRemote does.
     */
    override suspend fun logout(): Result<Unit> = runCatching { firebaseManager.signOut() }

    override suspend fun deleteAccount(): Result<Unit> = runCatching { firebaseManager.deleteAccount() }

    /**
     * The code goes to the country code followed by the number.
     */
    override suspend fun requestSmsCode(phoneNumber: String, countryCode: String): Result<SendSMSResponse> =
        ValidateNumberCoroutine(countryCode, phoneNumber, this)()

    /**
     * A null token result counts as a success holding null; only an exception from getIdToken
     * makes this fail.
     */
    override suspend fun fetchToken(): Result<GetTokenResult?> = runCatching { firebaseManager.getIdToken() }

    /**
     * Both steps run inside one runCatching, so a failed authentication and a missing user both
     * reach the caller as a failed Result.
     */
    override suspend fun signInWithCredential(authCredential: AuthCredential): Result<UserCredentials> =
        runCatching {
            // A null user is turned into a NullPointerException, so it ends as a failure instead
            // of empty credentials.
            val user = firebaseManager.authenticateWithCredentials(authCredential) ?: throw NullPointerException()
            user.toUserCredentials()
        }

    /**
     * The voucher code goes before the token, the reverse of activateSubscription's argument
     * order.
     */
    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> =
        runCatching { accountService.activateVoucher(voucherCode, token()) }

    override suspend fun activateSubscription(activateSubscriptionRequest: ActivateSubscriptionRequest): Result<SubscriptionResponse> =
        runCatching { accountService.activateSubscription(token(), activateSubscriptionRequest) }

    /**
     * All three watchlist calls delegate to helper coroutine classes, each built with this
     * instance and invoked at once.
     */
    override suspend fun addToWatchlist(userId: String, assetId: String): Result<Unit> =
        AddFavoriteCoroutine(userId, assetId, this)()

    override suspend fun removeFromWatchlist(userId: String, assetId: String): Result<Unit> =
        RemoveFavoriteCoroutine(userId, assetId, this)()

    /**
     * Uses the caller's token, which may be null, instead of fetching one through token().
     */
    override suspend fun clearWatchlist(userId: String, token: String?): Result<Unit> =
        RemoveFavoritesCoroutine(userId, token, this)()

    /**
     * Links the stored muid to the signed-in user and keeps the muid the middleware answers with.
     */
    override suspend fun fetchMuid(): Result<MuidResponse> = runCatching {
        // setMuid runs only after the middleware answers; a thrown error leaves the stored muid as
        // it was.
        accountService.getMuidForCredentials(localUserAuthDataSource.getUserCredentials(), token())
            .also { preferences.setMuid(it.muid) }
    }

    /**
     * The stored muid, or a new one from the middleware, which is then stored.
     */
    override suspend fun refreshMuid(): Result<MuidResponse> = runCatching {
        // Unlike fetchMuid, this request carries no ID token and no user credentials.
        accountService.getMuid().also { preferences.setMuid(it.muid) }
    }

    override suspend fun logoutRemote(): Result<Unit> = runCatching { accountService.deactivate(token()) }

    /**
     * Only overwrites the stored muid with an empty string; no remote call is made.
     */
    override suspend fun revokeToken(): Result<Unit> = runCatching { preferences.setMuid("") }

    /**
     * Reports the stored session details; the session id the middleware answers with is kept, so the
     * next report updates that session.
     */
    override suspend fun getSession(): Result<SessionResponse> = runCatching {
        // Each fetcher reads one value from sessionPreferences. The arguments are positional, so
        // their order must match SessionInfo's constructor.
        val sessionInfo = SessionInfo(
            SessionUuidFetcher(sessionPreferences).fetch(),
            DeviceTypeFetcher(sessionPreferences).fetch(),
            DeviceOsVersionFetcher(sessionPreferences).fetch(),
            AppVersionFetcher(sessionPreferences).fetch(),
            SessionSentryIdFetcher(sessionPreferences).fetch(),
            InterfaceLanguageFetcher(sessionPreferences).fetch(),
            RegionFetcher(sessionPreferences).fetch(),
            LastSeenFetcher(sessionPreferences).fetch(),
        )
        // A null sessionId leaves the stored session uuid unchanged.
        accountService.createSession(sessionInfo, token())
            .also { response -> response.sessionId?.let { sessionPreferences.setSessionUuid(it) } }
    }

    override suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> =
        runCatching { accountService.getSubscription(token()) }

    /**
     * The playheads of this device's muid, as assets.
     */
    override suspend fun getContinueWatching(userId: String): Result<List<Asset>> = runCatching {
        // An empty userId fails fast with a RuntimeException, before any token or network call.
        if (userId.isEmpty()) throw RuntimeException()
        // Entries are looked up by this device's muid, not by userId, which only gates the call;
        // the service provider lambda is called anew each time.
        continueWatchingService().listEntries(preferences.getMuid(), token()).map(bookmarkMapper::toAsset)
    }

    /**
     * Each mapped Movie or Show is marked favourite; other asset kinds pass through as the mapper
     * built them.
     */
    override suspend fun getFavorites(userId: String): Result<List<Asset>> = runCatching {
        if (userId.isEmpty()) throw RuntimeException()
        // the favourites service lists only the user's favourites
        favoritesService.fetchFavorites(userId, token()).map(favoriteMapper::toDomain).map { asset ->
            when (asset) {
                is Movie -> asset.copy(isFavorite = true)
                is Show -> asset.copy(isFavorite = true)
                else -> asset
            }
        }
    }

    override suspend fun getSuperCellState(userId: String): Result<SuperCellStateResponse> =
        runCatching { accountService.getSuperCellState(userId, token()) }

    /**
     * The partner's user behind the partner token.
     */
    override suspend fun getSuperCellUser(userId: String): Result<SuperCellUserResponse> =
        runCatching { resellerService().getSuperCellUser(userId) }

    /**
     * The partner token, from the partner's automatic login.
     */
    override suspend fun getAuthToken(): Result<String> =
        runCatching { resellerService().getStarzplayToken().token ?: throw NullPointerException() }

    /**
     * A null safeMode field becomes an empty string rather than a failure.
     */
    override suspend fun getSafeModeStatus(): Result<String> =
        runCatching { accountService.getSafeMode(token()).safeMode.orEmpty() }

    override suspend fun getStarzplayContentToken(country: String, msisdn: String): Result<String> =
        runCatching {
            // A missing token in the answer is thrown as a NullPointerException and returned as a
            // failure.
            accountService.getStarzPlayContentToken(country, msisdn, token()).token ?: throw NullPointerException()
        }

    /**
     * The response is ignored: true means only that postSafeMode returned without throwing.
     */
    override suspend fun postSafeModeStatus(safeModeStatus: String): Result<Boolean> =
        runCatching { accountService.postSafeMode(token(), safeModeStatus); true }

    /**
     * Returns true only when the answer's status reads success in any letter case, e.g. "SUCCESS"
     * gives true and "failed" gives false.
     */
    override suspend fun activeSuperCellSubscription(backOfficeToken: String): Result<Boolean> =
        runCatching { accountService.activateOsnSubscription(token(), backOfficeToken).isSuccess() }

    override suspend fun activateOsnAccount(): Result<Boolean> =
        runCatching { accountService.getOsnActivation(token()).isSuccess() }

    private fun OsnActivationResponse.isSuccess(): Boolean = status.equals("success", ignoreCase = true)

    /**
     * Two fields are renamed: uid becomes id and provider becomes loginProvider; the rest copy
     * across under the same names.
     */
    private fun AccountApiUser.toUserCredentials() = UserCredentials(
        id = uid,
        phoneNumber = phoneNumber,
        email = email,
        loginProvider = provider,
        creationTimestamp = creationTimestamp,
    )
}
