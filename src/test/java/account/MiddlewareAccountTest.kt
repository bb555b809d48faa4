/*
 * Signs a user in with an SMS code and adds and removes a favourite, going through the real
 * account repositories and data sources to a local backend on port 8787. Every service URL in the
 * configuration points at that backend's middleware path. Each test starts the backend first, then
 * builds the collaborators lazily on first use. It reads the code the backend issued through a
 * helper endpoint, just as a user would read it from the SMS. After each test, the Firebase
 * session is signed out and the backend is stopped, so one test's sign-in doesn't carry into the
 * next.
 */
package account

import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.account.ConfigSource
import app.account.UserSessionStore
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.usecase.GetActiveSubscription
import com.google.firebase.auth.FirebaseAuth
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import java.io.File
import java.net.URI
import java.net.URLEncoder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Sign-in by SMS code and favourites, through the account repositories down to the middleware
 * stand-in on this machine.
 */
@RunWith(RobolectricTestRunner::class)
class MiddlewareAccountTest {
    /**
     * Set in startBackend and stopped in stopBackend, so every test runs against a freshly started
     * backend.
     */
    private lateinit var backend: Backend
    /**
     * The trailing slash matters because the middleware, favourites and continue-watching clients
     * all use this same base.
     */
    private val middlewareUrl = "http://localhost:8787/middleware/"
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * The configuration starts from the empty configuration and changes only the three service
     * URLs, so every other setting keeps its empty default.
     */
    private val config = object : ConfigSource {
        override fun getApplicationConfiguration() = ApplicationConfiguration.EMPTY.copy(
            middlewareServiceUrl = middlewareUrl, favoritesServiceUrl = middlewareUrl, continueWatchingBaseUrl = middlewareUrl,
        )
    }
    /**
     * Backed by its own preferences file in the app's files directory, separate from the session
     * file below.
     */
    private val preferences by lazy {
        UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "user.preferences_pb") })
    }
    private val sessionPreferences by lazy {
        SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "session.preferences_pb") })
    }
    private val userStore: UserSessionStore by lazy { LocalUserAuthDataSourceImpl(context) }
    private val localStore by lazy {
        LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(context)), LocalAssetMapper())
    }
    /**
     * The CMS session is the fixed string "cms-session", and the middleware client shares the user
     * preferences with the data source.
     */
    private val middleware by lazy { MiddlewareApiImpl(middlewareUrl, { "cms-session" }, preferences) }
    /**
     * Each service the account data source needs is a real client aimed at the same middleware
     * URL. The continue-watching and reseller suppliers both return the one middleware client.
     */
    private val dataSource by lazy {
        AccountDataSourceImpl(
            accountService = middleware,
            favoritesService = FavoritesApiImpl(middlewareUrl, { "cms-session" }, "en"),
            firebaseManager = FirebaseManagerImpl(FirebaseTokenSource()),
            localUserAuthDataSource = userStore,
            muidRepository = preferences,
            remoteDataSource = config,
            sessionPreferences = sessionPreferences,
            continueWatchingService = { middleware },
            resellerService = { middleware },
        )
    }
    /**
     * The same data source fills two of the repository's constructor parameters, and the
     * subscription use case is built over that data source and the shared preferences.
     */
    private val accounts by lazy {
        AccountRepositoryImpl(dataSource, userStore, localStore, dataSource, GetActiveSubscription(SubscriptionRepositoryImpl(dataSource, preferences)))
    }

    @Before
    fun startBackend() {
        // Starting here, before any lazy field is touched, means the clients first contact a
        // backend that is already listening.
        backend = Backend().withAllServices().start()
    }

    @After
    fun stopBackend() {
        // FirebaseAuth.getInstance() is process-wide, so signing out here stops one test's user
        // from leaking into the next.
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /** The last code the stand-in sent to the number, as a user reads it from the SMS. */
    private fun lastCode(number: String): String {
        // The number is URL-encoded because full numbers begin with "+", which would otherwise be
        // read as a space in a query string.
        val url = "${backend.url}/middleware/ac/sms/last?number=" + URLEncoder.encode(number, Charsets.UTF_8)
        // The response is a JSON object whose "code" field holds the code; if that field is
        // missing, the !! makes the helper throw.
        return Json.parseToJsonElement(URI(url).toURL().readText()).jsonObject["code"]!!.jsonPrimitive.content
    }

    /**
     * Requests a code, signs in with it and returns the new user's id; any failed Result is
     * rethrown by getOrThrow.
     */
    private suspend fun signIn(phone: String): String {
        val sent = accounts.requestSmsCode(phone, "964").getOrThrow()
        // The code is looked up by sent.sentTo, the full number the repository reports, not by the
        // local number that was passed in.
        accounts.signUpWithEmail(sent.sentTo, lastCode(sent.sentTo)).getOrThrow()
        return accounts.getUserCredentials().id
    }

    @Test
    fun `the SMS code sent to the number signs the user in and a wrong one is refused`() = runBlocking {
        val sent = accounts.requestSmsCode("7701234567", "964").getOrThrow()
        // The repository prefixes "+" and the country code: "964" plus "7701234567" gives
        // "+9647701234567".
        assertEquals("+9647701234567", sent.sentTo)
        val code = lastCode(sent.sentTo)
        // Adding one and wrapping at a million always gives a different six-digit code: "012345"
        // becomes "012346" and "999999" becomes "000000".
        val wrong = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')

        assertTrue(accounts.signUpWithEmail(sent.sentTo, wrong).isFailure)
        // An empty id shows that the refused code stored no user.
        assertEquals("", accounts.getUserCredentials().id)

        // The correct code still works after a wrong attempt on the same request.
        assertTrue(accounts.signUpWithEmail(sent.sentTo, code).isSuccess)
        val user = accounts.getUserCredentials()
        assertTrue(user.id.isNotEmpty())
        assertEquals("+9647701234567", user.phoneNumber)
        assertTrue(accounts.isAuthenticated())
    }

    @Test
    fun `a favourite is added for the signed-in user and removed again`() = runBlocking {
        val userId = signIn("7707654321")
        // The favourites repository writes both to the local store and to the remote service
        // through the data source.
        val favorites = FavoriteRepositoryImpl(localStore, userStore, dataSource)

        favorites.setFavorite(Movie("movie-1"), true)
        // The remote list for the user holds exactly the one movie id.
        assertEquals(listOf("movie-1"), dataSource.getFavorites(userId).getOrThrow().map { it.id })
        // The local store's flow of favourite assets reports the same movie; first() takes its
        // current value.
        assertEquals(listOf("movie-1"), localStore.observeFavoriteAssets(true).first().map { it.id })

        favorites.setFavorite(Movie("movie-1"), false)
        // Unsetting the favourite empties the remote list again.
        assertEquals(emptyList<String>(), dataSource.getFavorites(userId).getOrThrow().map { it.id })
    }
}
