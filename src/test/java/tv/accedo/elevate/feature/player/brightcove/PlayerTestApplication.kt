/*
 * Wires the app's data sources, repositories and use cases into the player's view model, which
 * create builds, and adds the analytics interceptors at start-up. Each dependency is a lazy
 * property, so no file, database or client is opened until create or a public property first
 * reaches it, and one instance then serves the whole process. The preferences, the configuration
 * source, the local store and the account data source are each passed to several repositories, so
 * they all work on the same instances. catalog() is rebuilt on each call, while downloadManager
 * keeps the catalog it built at its first access.
 */
package tv.accedo.elevate.feature.player.brightcove

import account.AccountRepositoryImpl
import account.AssetHelper
import account.ContentRepositoryImpl
import account.FavoriteRepositoryImpl
import account.MuidRepositoryImpl
import account.SubscriptionRepositoryImpl
import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import android.app.Application
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.AnalyticsClient
import app.analytics.event.EventTracker
import app.analytics.session.SessionTracker
import app.catalog.mapping.AssetMapper
import app.config.loader.ConfigurationSerializer
import app.control.AccedoControlRepositoryImpl
import app.datasource.ApplicationConfigurationDataSource
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.mapper.MediaAssetMapper
import app.network.one.OneApiClient
import app.offline.flow.DownloadManager
import app.network.one.OnePublishClient
import app.usecase.AccountHolder
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.GetShowDetails
import app.usecase.GetStarzplayContentToken
import app.usecase.WatchProgressHolder
import brightcove.datasource.ContentDataSourceImpl
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import connection.ConnectionState
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import network.NetworkStatus
import plugins.ControlCmsServiceImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.app1001.android.R

/**
 * The player's part of the composition root, for the player tests: the real data layer against the
 * backend stand-in, and the player's view model built from it, as the application's view-model
 * factory that PlayerActivity asks; the analytics trackers as the application sets them up.
 */
class PlayerTestApplication : Application(), ViewModelProvider.Factory {
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity of the process, so both interceptors are
        // registered before the player can emit an event.
        AnalyticsClient.analytics {
            interceptors.add(EventTracker(this@PlayerTestApplication))
            interceptors.add(SessionTracker(this@PlayerTestApplication))
        }
    }

    /**
     * Both middleware clients build their requests on this base; 8787 is the default port of the
     * backend server under stubs/backend.
     */
    private val middlewareUrl = "http://localhost:8787/middleware/"
    /**
     * lazy keeps one DataStore per file; DataStore fails when two instances are active on the same
     * file in one process, so these files must not be opened again elsewhere.
     */
    private val preferences by lazy { UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(filesDir, "user.preferences_pb") }) }
    private val sessionPreferences by lazy { SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(filesDir, "session.preferences_pb") }) }
    private val userStore by lazy { LocalUserAuthDataSourceImpl(this) }
    val localStore by lazy { LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(this)), LocalAssetMapper()) }
    private val oneApi by lazy { OneApiClient(getString(R.string.backend_base_url), "app-key", "user-1") }
    private val configurationSource by lazy {
        // dataStoreFile puts the file under filesDir/datastore; this one source feeds the
        // configuration, the account data, the content source and both of its mappers.
        ApplicationConfigurationDataSource(Dispatchers.IO, DataStoreFactory.create(ConfigurationSerializer.INSTANCE) { dataStoreFile("configuration.json") })
    }
    val configuration by lazy {
        val publishClient = OnePublishClient(oneApi)
        val pageMapper = LocalRepository()
        // The same pageMapper goes to the repository directly and into LocalMapper, and the locale
        // provider always answers "en".
        ConfigurationHolder(
            AccedoControlRepositoryImpl(
                this, Dispatchers.IO, oneApi, publishClient, ControlCmsServiceImpl(this, publishClient),
                configurationSource, { "en" }, pageMapper, LocalMapper(pageMapper),
            ),
            0,
        )
    }
    /**
     * The session provider always returns the same fixed string, here and in the favourites
     * client.
     */
    private val middleware by lazy { MiddlewareApiImpl(middlewareUrl, { "cms-session" }, preferences) }
    /**
     * One middleware instance serves as the account, continue-watching and reseller service, and
     * the user preferences serve as muidRepository.
     */
    private val dataSource by lazy {
        AccountDataSourceImpl(
            accountService = middleware,
            favoritesService = FavoritesApiImpl(middlewareUrl, { "cms-session" }, "en"),
            firebaseManager = FirebaseManagerImpl(FirebaseTokenSource()),
            localUserAuthDataSource = userStore,
            muidRepository = preferences,
            remoteDataSource = configurationSource,
            sessionPreferences = sessionPreferences,
            continueWatchingService = { middleware },
            resellerService = { middleware },
        )
    }
    val contentSource by lazy {
        ContentDataSourceImpl(Dispatchers.IO, preferences, configurationSource, AssetMapper(configurationSource), MediaAssetMapper(configurationSource))
    }
    private val favorites by lazy { FavoriteRepositoryImpl(localStore, userStore, dataSource) }
    private val accounts by lazy {
        // dataSource fills two of the repository's parameters.
        AccountRepositoryImpl(dataSource, userStore, localStore, dataSource, GetActiveSubscription(SubscriptionRepositoryImpl(dataSource, preferences)))
    }
    private val contentRepository by lazy {
        ContentRepositoryImpl(CoroutineScope(Dispatchers.IO), Dispatchers.IO, dataSource, userStore, localStore, contentSource, configurationSource)
    }
    /** The video catalog at the configuration's endpoint (once the configuration is loaded). */
    private fun catalog(): Catalog {
        // The configuration is read on each call, so every catalog reflects the configuration at
        // that moment.
        val config = configuration.getApplicationConfiguration()
        return Catalog.Builder(EventEmitterImpl(), config.brightcoveAccountId)
            .setBaseURL(config.ovpEndpoint)
            .setPolicy(config.brightcovePolicyKey)
            .build()
    }

    /**
     * The catalog is captured once, at first access, so later configuration changes do not reach
     * the download manager.
     */
    val downloadManager by lazy { DownloadManager(this, catalog(), CoroutineScope(Dispatchers.IO), "") }

    /** The device is online. */
    private val networkStatus = object : NetworkStatus {
        // The state is always Available. observe emits that one state and completes, so no
        // connectivity change ever reaches the view model.
        override fun currentState() = ConnectionState.Available
        override fun observe() = flowOf(ConnectionState.Available)
    }

    /**
     * modelClass is ignored and every request gets a BrightcoveViewModel. The unchecked cast means
     * a mismatch shows up only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // createSavedStateHandle needs extras that carry the saved-state registry owner and the
        // view-model store owner, as an activity's default extras do. The subscription repository
        // and the use cases are new for each view model, while favorites, accounts and preferences
        // are the shared lazy instances.
        return BrightcoveViewModel(
            Dispatchers.IO, extras.createSavedStateHandle(), configuration, WatchProgressHolder(favorites, 3), catalog(),
            AppInfo(applicationId = packageName), AccountHolder(accounts, 0), AssetHelper(preferences), networkStatus,
            MuidRepositoryImpl(dataSource), GetShowDetails(favorites, contentRepository), DeviceInfo(), preferences,
            GetStarzplayContentToken(SubscriptionRepositoryImpl(dataSource, preferences)),
        ) as T
    }
}
