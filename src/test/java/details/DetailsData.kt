/*
 * Builds the app's data layer for the detail screen and guide tests, over a local Backend started
 * with all of its services. One ApplicationConfiguration points the catalog, search and image
 * endpoints at the backend. The middleware, favourites and continue-watching services all share a
 * single base URL. Local stores live under the Robolectric application's files directory and
 * database. The account data source, user store and local store are shared by the content,
 * favourites and account repositories, so a change made through one of them is seen by the others.
 * Callers must call stop() to shut the backend down.
 */
package details

import account.AccountRepositoryImpl
import account.AssetHelper
import account.SubscriptionRepositoryImpl
import app.usecase.GetActiveSubscription
import account.ContentRepositoryImpl
import account.FavoriteRepositoryImpl
import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.account.AnalyticsTracker
import app.account.ContentRepository as LocaleSource
import app.catalog.mapping.AssetMapper
import app.datasource.ApplicationConfigurationDataSource
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.mapper.MediaAssetMapper
import app.offline.flow.DownloadManager
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import brightcove.datasource.ContentDataSourceImpl
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import connection.ConnectionState
import java.io.File
import network.NetworkStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOf
import org.robolectric.RuntimeEnvironment
import stubs.backend.Backend
import stubs.backend.withAllServices
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The app's data layer for the detail screens and the guide, against the backend stand-in. */
class DetailsData {
    /**
     * The backend starts as soon as a DetailsData is constructed.
     */
    val backend = Backend().withAllServices().start()
    /**
     * This is a getter, so each access fetches the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * One base URL serves the middleware, favourites and continue-watching calls alike.
     */
    private val middlewareUrl = "${backend.url}/middleware/"
    /**
     * Only these fields are set. Every other field keeps its value from EMPTY.
     */
    private val configuration = ApplicationConfiguration.EMPTY.copy(
        ovpEndpoint = "${backend.url}/catalog/", brightcoveAccountId = "1001", brightcovePolicyKey = "policy-key",
        jumpTvEndpointUrl = "${backend.url}/search/", jumpTvAppKey = "app-key", imageResizerServiceUrl = "${backend.url}/images/",
        middlewareServiceUrl = middlewareUrl, favoritesServiceUrl = middlewareUrl, continueWatchingBaseUrl = middlewareUrl,
    )
    /**
     * updateData returns the transform's result without storing it, so data keeps emitting the
     * same configuration.
     */
    val config = ApplicationConfigurationDataSource(Dispatchers.IO, object : DataStore<ApplicationConfiguration> {
        override val data = flowOf(configuration)
        override suspend fun updateData(transform: suspend (t: ApplicationConfiguration) -> ApplicationConfiguration) = transform(configuration)
    })
    /**
     * User preferences and session preferences are kept in separate files under filesDir.
     */
    val preferences = UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "user.preferences_pb") })
    val userStore: app.account.UserSessionStore = LocalUserAuthDataSourceImpl(context)
    val localStore = LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(context)), LocalAssetMapper())
    /**
     * One middleware client carries the account, continue-watching and reseller calls. Its session
     * supplier returns "cms-session" on every call.
     */
    private val middleware = MiddlewareApiImpl(middlewareUrl, { "cms-session" }, preferences)
    /**
     * The preferences object also serves as the muid repository. Continue-watching and reseller
     * services are passed as lambdas that return the same middleware client.
     */
    val account = AccountDataSourceImpl(
        accountService = middleware,
        favoritesService = FavoritesApiImpl(middlewareUrl, { "cms-session" }, "en"),
        firebaseManager = FirebaseManagerImpl(FirebaseTokenSource()),
        localUserAuthDataSource = userStore,
        muidRepository = preferences,
        remoteDataSource = config,
        sessionPreferences = SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "session.preferences_pb") }),
        continueWatchingService = { middleware },
        resellerService = { middleware },
    )
    val catalog = ContentDataSourceImpl(
        Dispatchers.IO, object : LocaleSource { override fun getLocaleCode() = "en" }, config, AssetMapper(config), MediaAssetMapper(config),
    )
    /**
     * The content repository runs in its own scope under a SupervisorJob, so a failing child job
     * does not cancel its siblings.
     */
    val content = ContentRepositoryImpl(CoroutineScope(SupervisorJob()), Dispatchers.IO, account, userStore, localStore, catalog, config)
    val favorites = FavoriteRepositoryImpl(localStore, userStore, account)
    /**
     * The account data source fills two of the parameters here. The subscription use case reads
     * through a repository built on the same account and preferences.
     */
    val accounts = AccountRepositoryImpl(account, userStore, localStore, account, GetActiveSubscription(SubscriptionRepositoryImpl(account, preferences)))
    val assetHelper = AssetHelper(preferences)
    val analytics: AnalyticsTracker = LocalAnalyticsDataSourceHelperImpl(context)
    /**
     * The download manager's Brightcove catalog uses account "1001" and the same catalog URL and
     * policy key as the configuration, with images taken from the backend's catalog images path.
     */
    val downloads = DownloadManager(context, Catalog.Builder(EventEmitterImpl(), "1001").setBaseURL("${backend.url}/catalog/").setPolicy("policy-key").build(), CoroutineScope(SupervisorJob()), "${backend.url}/catalog/images/")

    /** The device's connection, which Robolectric doesn't follow: always connected. */
    val network = object : NetworkStatus {
        override fun currentState() = ConnectionState.Available
        override fun observe() = flowOf(ConnectionState.Available)
    }

    /**
     * This only stops the backend. The coroutine scopes created above are left as they are.
     */
    fun stop() = backend.stop()
}
