/*
 * Builds the object graph in layers of lazy properties: first the stores and the CMS client, then
 * the configuration fetched through the CMS, then the middleware data source, repositories and
 * download manager made from that configuration. Each lazy value is built once per component and
 * shared, while use cases such as ConfigurationHolder or AccountHolder are made fresh for every
 * view model or factory call. create matches the requested class and builds its view model;
 * screens with runtime arguments get assisted factories that build a new view model per call. The
 * first access to anything that needs the configuration blocks until it has loaded.
 */
package app.component

import account.AccountRepositoryImpl
import account.AssetHelper
import account.ContentRepositoryImpl
import account.FavoriteRepositoryImpl
import account.MuidRepositoryImpl
import account.SubscriptionRepositoryImpl
import account.datasource.AccountDataSourceImpl
import account.favorites.FavoritesApiImpl
import account.favorites.MiddlewareApiImpl
import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.catalog.CatalogSource
import app.catalog.mapping.AssetMapper
import app.category.CategoryViewModel
import app.category.ViewAllViewModel
import app.category.ViewModelAction
import app.config.loader.ConfigurationSerializer
import app.contentdetail2.MovieDetailsViewModel
import app.control.AccedoControlRepositoryImpl
import app.datasource.ApplicationConfigurationDataSource
import app.datasource.SessionPreferenceDataSourceImpl
import app.datasource.UserAppPreferencesDataSourceImpl
import app.feature.programdetails.ProgramDetailsViewModel
import app.localization.DictionaryStringProvider
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.mapper.MediaAssetMapper
import app.network.one.OneApiClient
import app.network.one.OnePublishClient
import app.offline.flow.DownloadManager
import app.session.ContextBundle
import app.session.UserMuidUpdater
import app.showdetail.tabs.ShowDetailsViewModel
import app.theme2.EventRecorder
import app.theme2.EventTracker
import app.ui.state.ScreenStateProvider
import app.usecase.AccountHolder
import app.usecase.ActivateAccountOsnImpl
import app.usecase.ActivateVoucherImpl
import app.usecase.AssetsFromContainerUseCase
import app.usecase.ConfigurationHolder
import app.usecase.AssetsFromQueryUseCase
import app.usecase.AuthTokenProvider
import app.usecase.ContentItemsUseCase
import app.usecase.ContentRepositoryUseCase
import app.usecase.ContentUseCase
import app.usecase.GeoLockCheck
import app.usecase.GetActiveSubscription
import app.usecase.GetAssetRecommendations
import app.usecase.GetChannelsImpl
import app.usecase.GetEpisodeImpl
import app.usecase.GetEpisodesImpl
import app.usecase.GetSafeModeStatus
import app.usecase.GetShowDetails
import app.usecase.GetShowsByCategory
import app.usecase.GetStarzplayContentToken
import app.usecase.KindedAssetAction
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LoginUserUseCase
import app.usecase.LogoutUserUseCase
import app.usecase.MovieDetails
import app.usecase.MuidDelete
import app.usecase.MuidDeleteLocally
import app.usecase.OtpValidationUseCase
import app.usecase.PostSafeModeStatusUseCase
import app.usecase.ProgramDetailsUseCase
import app.usecase.RefreshUserTokenUseCase
import app.usecase.SaveUserSessionImpl
import app.usecase.SearchMoviesImpl
import app.usecase.SearchSeriesImpl
import app.usecase.SubscriptionActivator
import app.usecase.SuperCellEligibilityChecker
import app.usecase.SuperCellSubscriptionChecker
import app.usecase.SuperCellUserFetch
import app.usecase.SvodOtpValidation
import app.usecase.UserAccountDelete
import app.usecase.UserMuidCreate
import app.usecase.UserPhoneNumberUpdate
import app.usecase.WatchProgressHolder
import app.viewmodel.entry.ViewModelFactoryProvider
import brightcove.datasource.ContentDataSourceImpl
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import containers.ContainersViewModel
import elevate.login.FirebaseManagerImpl
import elevate.login.FirebaseTokenSource
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import mycontent.MyContentViewModel
import network.ConnectivityMonitor
import plugins.ControlCmsServiceImpl
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.app.autorefresh.ApplicationObserverImpl
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R
import viewall.state.StateHandleProvider
import viewmodel.AssistedFactoryProvider
import android.os.Build
import android.provider.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The composition root, written by hand because no dependency-injection code is generated here:
 * it creates the app's real classes once (CMS client and configuration, middleware, catalog, local
 * store, download manager), injects the application and the activity, and builds the view models
 * and the screens' assisted factories from them.
 */
class AppComponent(private val application: ElevateApplication) : ApplicationInjector, ActivityInjector,
    ViewModelProvider.Factory, AssistedFactoryProvider, ScreenStateProvider, StateHandleProvider, ViewModelFactoryProvider {

    /**
     * Read on every access; the application itself is the context for all stores and clients.
     */
    private val context: Context get() = application
    /**
     * A single IO dispatcher, handed to stores, scopes and view models alike.
     */
    private val dispatcher = Dispatchers.IO

    val deviceInfo by lazy {
        // A missing ANDROID_ID becomes an empty string, and the same id fills two DeviceInfo
        // fields.
        val id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val metrics = context.resources.displayMetrics
        // The arguments are positional. The resolution is written width by height, e.g. 1080x2400,
        // and a missing http.agent property becomes an empty string.
        DeviceInfo(
            Build.MANUFACTURER, Build.MODEL, "Android", Build.VERSION.RELEASE, Build.VERSION.SDK_INT.toString(), id, id,
            Build.DEVICE, DeviceType.Mobile, "${metrics.widthPixels}x${metrics.heightPixels}", System.getProperty("http.agent").orEmpty(),
        )
    }
    val appInfo by lazy {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // The first read of appInfo also fills the version name held by appinfo.AppInfo, so that
        // holder stays empty until then; injectApplication reads appInfo.
        appinfo.AppInfo.versionName = packageInfo.versionName.orEmpty()
        AppInfo(context.applicationInfo.loadLabel(context.packageManager).toString(), packageInfo.versionName.orEmpty(), context.packageName)
    }

    private val oneApi by lazy {
        // The base URL and app key come from string resources; reading deviceInfo.uuid here builds
        // deviceInfo first.
        OneApiClient(context.getString(R.string.backend_base_url), context.getString(R.string.backend_app_key), deviceInfo.uuid)
    }
    private val configurationSource by lazy {
        // DataStore allows only one instance per file in a process; lazy keeps this to a single
        // one for app_configuration.json.
        ApplicationConfigurationDataSource(dispatcher, DataStoreFactory.create(ConfigurationSerializer.INSTANCE) { context.dataStoreFile("app_configuration.json") })
    }
    /**
     * Depends on preferences, so building the CMS also builds the user preferences store.
     */
    private val cms by lazy {
        // One publish client is shared by the repository and the CMS service, and one
        // LocalRepository is shared by the repository and its mapper.
        val publishClient = OnePublishClient(oneApi)
        val pages = LocalRepository()
        AccedoControlRepositoryImpl(
            context, dispatcher, oneApi, publishClient, ControlCmsServiceImpl(context, publishClient), configurationSource, preferences, pages, LocalMapper(pages),
        )
    }

    /** The configuration the services are built with: fetched once when first needed, else the one stored. */
    private val loadedConfiguration: ApplicationConfiguration by lazy {
        // runBlocking holds the first caller's thread until the CMS fetch ends. If the fetch
        // throws, or its result is not an ApplicationConfiguration, the stored configuration is
        // read instead.
        runCatching { runBlocking(dispatcher) { ConfigurationHolder(cms, 0).invoke() as ApplicationConfiguration } }
            .getOrElse { ConfigurationHolder(cms, 0).getApplicationConfiguration() }
    }
    /**
     * User preferences and session values live in separate files, each with its own single
     * DataStore.
     */
    private val preferences by lazy { UserAppPreferencesDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "user.preferences_pb") }) }
    private val sessionPreferences by lazy {
        SessionPreferenceDataSourceImpl(PreferenceDataStoreFactory.create { File(context.filesDir, "session.preferences_pb") })
    }
    private val userStore by lazy { LocalUserAuthDataSourceImpl(context) }
    /**
     * The local asset store sits on the database LocalModule provides, with assets mapped by
     * LocalAssetMapper.
     */
    private val localStore by lazy { LocalDataSourceImpl(LocalModule.provideLocalAssetDao(LocalModule.provideLocalDatabase(context)), LocalAssetMapper()) }
    private val dataSource by lazy {
        // Normalized to one trailing slash: "base//" and "base" both become "base/".
        val middlewareUrl = loadedConfiguration.middlewareServiceUrl.trimEnd('/') + "/"
        // The user id is passed as a lambda, so each request reads oneApi.userId at the moment it
        // is made.
        val middleware = MiddlewareApiImpl(middlewareUrl, { oneApi.userId }, preferences)
        // One middleware client serves the account calls, continue watching and the reseller
        // calls. The favourites locale is read only once, here, when the data source is built.
        AccountDataSourceImpl(
            accountService = middleware,
            favoritesService = FavoritesApiImpl(loadedConfiguration.favoritesServiceUrl.trimEnd('/') + "/", { oneApi.userId }, preferences.getLocaleCode()),
            firebaseManager = FirebaseManagerImpl(tokenSource),
            localUserAuthDataSource = userStore,
            muidRepository = preferences,
            remoteDataSource = configurationSource,
            sessionPreferences = sessionPreferences,
            continueWatchingService = { middleware },
            resellerService = { middleware },
        )
    }
    /**
     * Declared after dataSource, but lazy, so it is created when dataSource first uses it.
     */
    private val tokenSource by lazy { FirebaseTokenSource() }
    /**
     * Built on preferences and the configuration source, with two mappers that share that source.
     */
    private val catalogSource by lazy {
        ContentDataSourceImpl(dispatcher, preferences, configurationSource, AssetMapper(configurationSource), MediaAssetMapper(configurationSource))
    }
    private val content by lazy {
        // Has its own scope with a SupervisorJob, so one failed child coroutine does not cancel
        // the others.
        ContentRepositoryImpl(CoroutineScope(SupervisorJob() + dispatcher), dispatcher, dataSource, userStore, localStore, catalogSource, configurationSource)
    }
    /**
     * Combines the local store, the user store and the data source; every WatchProgressHolder
     * below wraps this one instance.
     */
    private val favorites by lazy { FavoriteRepositoryImpl(localStore, userStore, dataSource) }
    /**
     * Subscriptions, muids and accounts all go through the same dataSource instance.
     */
    private val subscriptions by lazy { SubscriptionRepositoryImpl(dataSource, preferences) }
    private val muids by lazy { MuidRepositoryImpl(dataSource) }
    /**
     * dataSource is passed twice, filling two separate parameters.
     */
    private val accounts by lazy { AccountRepositoryImpl(dataSource, userStore, localStore, dataSource, GetActiveSubscription(subscriptions)) }
    private val assetHelper by lazy { AssetHelper(preferences) }
    private val analytics by lazy { LocalAnalyticsDataSourceHelperImpl(context) }
    private val network by lazy { ConnectivityMonitor(context) }
    /**
     * Not lazy: each get() builds a new Catalog with its own event emitter from the loaded
     * configuration, so the download manager and every player view model get separate catalogs.
     */
    private val catalogs = CatalogSource {
        Catalog.Builder(EventEmitterImpl(), loadedConfiguration.brightcoveAccountId)
            .setBaseURL(loadedConfiguration.ovpEndpoint)
            .setPolicy(loadedConfiguration.brightcovePolicyKey)
            .build()
    }
    /**
     * Public and lazy; it is created by reading downloads below or by building any view model that
     * takes it, and it gets its own scope.
     */
    val downloadManager by lazy { DownloadManager(context, catalogs.get(), CoroutineScope(SupervisorJob() + dispatcher), loadedConfiguration.imageResizerServiceUrl) }
    /**
     * A getter, so each read returns the manager's current flow and creates the manager on first
     * use.
     */
    private val downloads: StateFlow<Map<String, Any?>> get() = downloadManager.downloadFileHelper.downloads
    /**
     * One dictionary provider, shared by the activity and every view model given it.
     */
    private val dictionary by lazy { DictionaryStringProvider(context) }
    /**
     * Shared: the application and ElevateViewModel receive the same observer.
     */
    private val applicationObserver by lazy { ApplicationObserverImpl(ConfigurationHolder(cms, 0)) }

    /**
     * Reading deviceInfo and appInfo here builds them if they are not built yet.
     */
    override fun injectApplication(application: ElevateApplication) {
        application.applicationObserver = applicationObserver
        application.deviceInfo = deviceInfo
        application.appInfo = appInfo
    }

    /**
     * Each call gets a new ConfigurationHolder, while catalogs and dictionary stay shared.
     */
    override fun injectActivity(uiActivity: ElevateActivity) {
        uiActivity.deviceType = deviceInfo.type
        uiActivity.appInfo = appInfo
        uiActivity.catalogs = catalogs
        uiActivity.updateManager = ConfigurationHolder(cms, 0)
        uiActivity.analyticsTracker = dictionary
    }

    /**
     * The cast to T holds because each branch builds exactly the requested class; an unmatched
     * class throws IllegalArgumentException naming it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (modelClass) {
        // Positional arguments must follow the constructor order. Several types repeat, such as
        // ConfigurationHolder, network and AccountHolder, so a swapped pair can still compile.
        ElevateViewModel::class.java -> ElevateViewModel(
            dispatcher, applicationObserver, assetHelper, network, KindedAssetAction(downloadManager, 6), ConfigurationHolder(cms, 2),
            ConfigurationHolder(cms, 0), GeoLockCheck(content), ContentItemsUseCase(content), context, EventTracker(), EventRecorder(),
            WatchProgressHolder(favorites, 3), dictionary, UserMuidCreate(muids),
            ContextBundle(
                AccountHolder(accounts, 0), RefreshUserTokenUseCase(accounts), UserMuidUpdater(muids),
                SaveUserSessionImpl(muids, deviceInfo, preferences, sessionPreferences),
            ),
            preferences, GetActiveSubscription(subscriptions), userStore, analytics, ConfigurationHolder(cms, 0), LogoutUserUseCase(accounts),
            ActivateAccountOsnImpl(subscriptions), SuperCellUserFetch(subscriptions), AuthTokenProvider(subscriptions),
            SuperCellEligibilityChecker(subscriptions), GetSafeModeStatus(subscriptions), PostSafeModeStatusUseCase(subscriptions), network,
            AccountHolder(accounts, 0), tokenSource,
        )
        // The login and OTP view models each get their own use case instances over the shared
        // accounts repository.
        LoginViewModel::class.java -> LoginViewModel(
            LoginUserUseCase(accounts), LoginSocialMediaUseCase(accounts), ConfigurationHolder(cms, 3), assetHelper, UserMuidUpdater(muids),
            GetActiveSubscription(subscriptions),
        )
        OtpValidationViewModel::class.java -> OtpValidationViewModel(
            OtpValidationUseCase(accounts), SvodOtpValidation(accounts), LoginUserUseCase(accounts), ConfigurationHolder(cms, 3),
            UserMuidUpdater(muids), GetActiveSubscription(subscriptions), UserPhoneNumberUpdate(accounts),
        )
        // Takes the dispatcher last; it is the same IO dispatcher used everywhere else.
        MoreSettingsViewModel::class.java -> MoreSettingsViewModel(
            AccountHolder(accounts, 0), RefreshUserTokenUseCase(accounts), LoginSocialMediaUseCase(accounts), LogoutUserUseCase(accounts),
            UserAccountDelete(accounts), MuidDelete(muids), MuidDeleteLocally(muids), UserMuidCreate(muids), preferences, userStore,
            GetActiveSubscription(subscriptions), dispatcher,
        )
        ProfileViewModel::class.java -> ProfileViewModel(assetHelper, ConfigurationHolder(cms, 3), LogoutUserUseCase(accounts))
        ProgramListViewModel::class.java -> ProgramListViewModel(GetChannelsImpl(content), ContentRepositoryUseCase(content))
        SearchViewModel::class.java -> SearchViewModel(
            ConfigurationHolder(cms, 3), assetHelper, SearchMoviesImpl(content), SearchSeriesImpl(content), ContentUseCase(content),
            GetShowDetails(favorites, content), MovieDetails(favorites, content, downloads), preferences,
        )
        // createSavedStateHandle needs extras that carry the saved-state registry and view-model
        // store owners, as those from a ComponentActivity or a NavBackStackEntry do; otherwise it
        // throws.
        SubscriptionsViewModel::class.java -> SubscriptionsViewModel(
            preferences, ActivateVoucherImpl(subscriptions), SubscriptionActivator(subscriptions), GetActiveSubscription(subscriptions),
            ConfigurationHolder(cms, 3), SuperCellSubscriptionChecker(subscriptions), extras.createSavedStateHandle(), context,
        )
        // Four KindedAssetAction instances over the same download manager, differing only in their
        // number.
        DownloadsScreenViewModel::class.java -> DownloadsScreenViewModel(
            KindedAssetAction(downloadManager, 2), KindedAssetAction(downloadManager, 3), KindedAssetAction(downloadManager, 5),
            KindedAssetAction(downloadManager, 4),
        )
        // catalogs.get() builds a fresh Catalog for each player view model.
        BrightcoveViewModel::class.java -> BrightcoveViewModel(
            dispatcher, extras.createSavedStateHandle(), ConfigurationHolder(cms, 0), WatchProgressHolder(favorites, 3), catalogs.get(), appInfo,
            AccountHolder(accounts, 0), assetHelper, network, muids, GetShowDetails(favorites, content), deviceInfo, preferences,
            GetStarzplayContentToken(subscriptions),
        )
        // Like the player view model, it needs a saved-state handle from extras.
        AlsharCastExpandedViewModel::class.java -> AlsharCastExpandedViewModel(
            dispatcher, extras.createSavedStateHandle(), AccountHolder(accounts, 0), WatchProgressHolder(favorites, 3),
        )
        else -> throw IllegalArgumentException("No view model ${modelClass.name}")
    } as T

    /**
     * Each create builds a new use case, while favorites, content and preferences stay shared.
     */
    override val factory = object : ContainersViewModel.Factory {
        override fun create(containers: List<Container>) =
            ContainersViewModel(containers, AssetsFromContainerUseCase(favorites, content, assetHelper), preferences)
    }

    /**
     * Returns a new factory object on every call.
     */
    override fun categoryViewModelFactory() = object : CategoryViewModel.Factory {
        // Each category view model gets new use cases over the shared content repository.
        override fun create(page: Page, categoryTitle: String, categoryId: String, categoryType: Category.Type) =
            CategoryViewModel(page, categoryTitle, categoryId, categoryType, ContentItemsUseCase(content), GetShowsByCategory(content), preferences)
    }

    override fun viewAllViewModelFactory() = object : ViewAllViewModel.ViewAllViewModelAssistedFactory {
        // The ViewModelAction lambda makes a new WatchProgressHolder each time watchedContents is
        // called.
        override fun create(page: Page, title: String, query: String, viewAllType: String, containerTemplate: String) = ViewAllViewModel(
            page, title, query, viewAllType, containerTemplate, AssetsFromQueryUseCase(content), GetAssetRecommendations(content),
            ViewModelAction { WatchProgressHolder(favorites, 3).createUserCredentialsFlow() }, assetHelper, ConfigurationHolder(cms, 0),
        )
    }

    /**
     * Written as a lambda, so MyContentViewModel.Factory is a fun interface; each call builds a
     * new view model.
     */
    override val sharedState = MyContentViewModel.Factory { page -> MyContentViewModel(page, WatchProgressHolder(favorites, 0), preferences) }

    /**
     * Returns the movie details view model factory; its downloads argument creates the download
     * manager.
     */
    override fun getPlayerFactory() = object : MovieDetailsViewModel.Factory {
        override fun create(page: Page, assetId: String, downloadOnMobileData: Boolean) = MovieDetailsViewModel(
            page, assetId, downloadOnMobileData, KindedAssetAction(downloadManager, 3), network, assetHelper, MovieDetails(favorites, content, downloads),
            GetAssetRecommendations(content), WatchProgressHolder(favorites, 0), AccountHolder(accounts, 0), analytics,
        )
    }

    override fun getCastFactory() = object : ShowDetailsViewModel.Factory {
        // WatchProgressHolder(favorites, 0) is passed twice, as two separate instances.
        override fun create(page: Page, assetId: String, seasonId: String, episodeId: String, hasLoaded: Boolean) = ShowDetailsViewModel(
            page, assetId, seasonId, episodeId, hasLoaded, GetEpisodesImpl(favorites, content, downloads), WatchProgressHolder(favorites, 0), network, assetHelper,
            GetShowDetails(favorites, content), GetAssetRecommendations(content), AccountHolder(accounts, 0), GetEpisodeImpl(content), WatchProgressHolder(favorites, 0),
            analytics, preferences, KindedAssetAction(downloadManager, 4),
        )
    }

    /**
     * Returns the program details factory; the start and end times pass through unchanged.
     */
    override fun getEpisodeFactory() = object : ProgramDetailsViewModel.Factory {
        override fun create(page: Page, channelId: String, programId: String, startTime: Long, endTime: Long) = ProgramDetailsViewModel(
            page, channelId, programId, startTime, endTime, GetAssetRecommendations(content), ProgramDetailsUseCase(favorites, content),
            assetHelper, WatchProgressHolder(favorites, 0), AccountHolder(accounts, 0), analytics,
        )
    }
}
