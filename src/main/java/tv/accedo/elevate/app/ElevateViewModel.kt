package tv.accedo.elevate.app

import android.content.Context
import android.os.Build

import androidx.appcompat.app.a0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.EventLogger

import app.component.ApplicationConfigStateReducer
import app.component.AuthStateObserver
import app.component.AuthTokenErrorObserver
import appstate.ElevateUiState
import app.component.InitialDataCoroutine
import appstate.ObserveConnectivityCoroutine
import app.component.ObserveFlagCoroutine
import app.component.ObservePreferencesCoroutine
import appstate.ObserveSafeModeCoroutine
import app.component.ReloadConfigurationCoroutine
import appstate.SetLoadingStateReducer
import app.component.SetOfflineStateReducer
import app.component.SetVpnConnectedStateReducer

import buildinfo.BuildUtils

import connection.ConnectionState

import connectivity.NetworkState

import app.session.ContextBundle

import app.account.AnalyticsTracker
import app.account.UserSessionStore

import destination.ViewAllDestination

import app.session.ContentItemsContract

import account.AssetHelper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import localization.LocalizationStore

import app.theme2.EventRecorder
import app.theme2.EventTracker
import navigation.SubNavigationItem

import network.NetworkStatus
import network.NetworkStatusListener

import observer.ApplicationObserver

import screen.ScreenState

import elevate.login.FirebaseTokenSource

import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.OsnActivationState
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

import app.usecase.AccountHolder
import app.usecase.ActivateAccountOsnUseCase
import usecase.AuthStateProvider
import app.session.AuthTokenContract
import app.usecase.AuthTokenProvider
import usecase.ConfigurationUseCase
import app.usecase.ContentItemsUseCase
import app.usecase.GeoLockCheck
import app.usecase.GetSafeModeStatus
import app.usecase.PostSafeModeStatusUseCase
import app.usecase.SuperCellEligibilityChecker
import app.usecase.SuperCellUserFetch
import app.datasource.UserAppPreferencesDataSourceImpl
import usecase.UserRepository
import app.usecase.WatchProgressHolder

class ElevateViewModel(
    dispatcher: CoroutineDispatcher,
    private val applicationObserver: ApplicationObserver,
    private val deviceSettings: AssetHelper,
    private val connectivityManager: NetworkStatus,
    private val authRepository: AuthTokenContract,
    private val applicationConfigRepository: ConfigurationUseCase,
    private val configProvider: ConfigurationUseCase,
    private val geoBlockChecker: GeoLockCheck,
    private val analyticsTracker: ContentItemsUseCase,
    private val contextHolder: a0_2,
    private val navMenuMapper: EventTracker,
    private val subNavigationMapper: EventRecorder,
    private val pageRepository: WatchProgressHolder,
    private val localizationStore: LocalizationStore,
    private val profileRepository: UserAppPreferencesDataSourceImpl,
    private val deepLinkResolver: ContextBundle,
    private val featureFlagStore: ContentItemsContract,
    private val authStateProvider: AuthStateProvider,
    private val localUserAuthDataSource: UserSessionStore,
    private val localAnalyticsDataSourceHelper: AnalyticsTracker,
    private val remoteConfigRepository: ConfigurationUseCase,
    private val userRepository: UserRepository,
    private val tokenRepository: ActivateAccountOsnUseCase,
    private val osnRepository: SuperCellUserFetch,
    private val subscriptionRepository: AuthTokenProvider,
    private val superCellRepository: SuperCellEligibilityChecker,
    private val osnActivationRepository: GetSafeModeStatus,
    private val safeModeRepository: PostSafeModeStatusUseCase,
    private val vpnDetector: NetworkStatusListener,
    accountRepository: AccountHolder,
    firebaseStatusTokenObserver: FirebaseTokenSource,
) : ViewModel() {

    // Eager sharing starts collecting at construction, so the value is Anonymous only until the
    // repository emits its first state.
    val _authState: StateFlow<AuthState> = accountRepository.repository.observeAuthState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    // SupervisorJob lets one failed child coroutine fail without cancelling its siblings in this
    // scope.
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val _uiState = MutableStateFlow(ElevateUiState.Initial)
    val uiState = _uiState.asStateFlow()

    private val _networkState = MutableStateFlow(NetworkState(false, false, false))
    val networkState = _networkState.asStateFlow()

    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.ScreenEvent)
    val screenState = _screenState.asStateFlow()

    private val _osnActivationState = MutableStateFlow(OsnActivationState())
    val osnActivationState = _osnActivationState.asStateFlow()

    // receiveAsFlow hands each event to only one collector; BUFFERED lets senders continue without
    // suspending until the buffer fills.
    private val superCellChannel = Channel<Unit>(Channel.BUFFERED)
    val superCellState = superCellChannel.receiveAsFlow()

    private val _superCellState = MutableStateFlow(SuperCellSubscriptionState())
    val superCellSubscriptionState = _superCellState.asStateFlow()

    private val safeModeChannel = Channel<Unit>(Channel.BUFFERED)
    val safeModeEvent = safeModeChannel.receiveAsFlow()

    private val _processingState = MutableStateFlow(false)
    val processingSate = _processingState.asStateFlow()

    private val _safeModeState = MutableStateFlow(SafeModeActivationState())
    val safeModeState = _safeModeState.asStateFlow()
    var pendingRoute: Job? = null

    var currentMedia: Media? = null

    // observeAppState is launched first; the other observers each run in their own viewModelScope
    // coroutine and end when the ViewModel is cleared.
    init {
        observeAppState()
        viewModelScope.launch(block = ObservePreferencesCoroutine(this, null))
        viewModelScope.launch(block = ObserveFlagCoroutine(this, null))
        viewModelScope.launch(block = InitialDataCoroutine(this, null))
        viewModelScope.launch(block = AuthTokenErrorObserver(firebaseStatusTokenObserver, this, null))
        viewModelScope.launch(block = AuthStateObserver(this, null))
        viewModelScope.launch(block = ObserveConnectivityCoroutine(this, null))
        viewModelScope.launch(block = ObserveSafeModeCoroutine(this, null))
    }

    // On success the enabled flag follows the requested action and the configuration is reloaded;
    // on failure all three flags are cleared. The processing flag is reset on both paths.
    suspend fun updateSafeModeState(action: String) {
        safeModeRepository.invoke(action).onSuccess {
            _safeModeState.update {
                it.copy(false, false, action == SafeModeValues.ON.name)
            }
            observeAppState()
            _processingState.update { false }
        }.onFailure {
            _safeModeState.update {
                it.copy(false, false, false)
            }
            _processingState.update { false }
        }
    }

    suspend fun loadSuperCellUser() {
        // A failure here leaves the SuperCell state untouched.
        subscriptionRepository.invoke().onSuccess {
            checkUserOfSuperCell(it)
        }.onFailure {

        }
    }

    suspend fun refreshSafeMode() {
        osnActivationRepository.invoke().onSuccess {

            // Keeps the first field, clears the second, sets the third from whether the response
            // contains "ON", and reads the fourth from the current remote configuration.
            _safeModeState.update { safeModeState ->
                safeModeState.copy(
                    safeModeState.component1(),
                    false,
                    it.contains(SafeModeValues.ON.name),
                    remoteConfigRepository.current().enableSafeMode
                )
            }

        }.onFailure {
            // Any failure turns every safe-mode flag off.
            _safeModeState.update {
                it.copy(false, false, false, false)
            }
        }
    }

    suspend fun loadConfiguration() {
        if (connectivityManager.currentState() == ConnectionState.Offline) {
            updateUiState(SetOfflineStateReducer)
            return
        }
        updateUiState(SetLoadingStateReducer)
        // Status starts as whatever the repository reports and may be overridden below; the VPN
        // check that follows returns before any of those overrides, so a blocked VPN shows the VPN
        // state even for a geoblocked device.
        var status = applicationConfigRepository.invoke()
        val config = configProvider.invoke() as ApplicationConfiguration
        if (config.blockVpnConnections && vpnDetector.isVpnActive()) {
            updateUiState(SetVpnConnectedStateReducer)
            return
        }
        val isGeoBlocked = geoBlockChecker.invoke()
        val isSideLoaded = if (config.sideLoadCheckEnabled) {
            val context = contextHolder.b as Context
            // Debug builds are never treated as sideloaded, so development installs are not
            // blocked.
            if (!BuildUtils.isDebugBuild(context)) {
                // Installs that did not come from Google Play or Huawei AppGallery count as sideloaded
                val installerPackageName = runCatching {
                    // getInstallSourceInfo exists only from API 30; older devices fall back to the
                    // deprecated getInstallerPackageName.
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                }.getOrNull()
                // A lookup failure or a null installer becomes null here and falls into the else
                // branch, so it counts as sideloaded rather than trusted.
                when (installerPackageName) {
                    "com.android.vending", "com.huawei.appmarket" -> false
                    else -> true
                }
            } else {
                false
            }
        } else {
            false
        }

        val topNavigationRoutes = config.topNavigationRoutes
        // Order of precedence: offline beats everything; a MAINTENANCE status is kept as is;
        // otherwise geoblocked beats an empty top navigation (ERROR), which beats sideloaded. Any
        // other status from the repository passes through unchanged.
        if (connectivityManager.currentState() == ConnectionState.Offline) {
            status = ApplicationStatus.OFFLINE
        } else if (connectivityManager.currentState() == ConnectionState.Offline ||
            status != ApplicationStatus.MAINTENANCE
        ) {
            if (isGeoBlocked) {
                status = ApplicationStatus.GEOBLOCKED
            } else if (topNavigationRoutes.isEmpty()) {
                status = ApplicationStatus.ERROR
            } else if (isSideLoaded) {
                status = ApplicationStatus.SIDELOADED
            }
        }

        // Mapped routes with an empty route string are dropped, so they never reach the menu or
        // the starting-page lookup.
        val navigationItems = topNavigationRoutes
            .map { navMenuMapper.map(it) }
            .filter { it.route.isNotEmpty() }
        // Falls back to the first menu item when no item matches startingPageId; stays null only
        // when the menu is empty, which is also the ERROR case above.
        val startingPage = navigationItems.firstOrNull { it.page.id == config.startingPageId }
            ?: navigationItems.firstOrNull()

        // Both the route name and the page template must match for a destination to be built; any
        // mismatch yields "" and the entry is removed by the filter below.
        val subNavigationItems = config.subNavigationRoutes
            .map { route ->
                val destination = if (route.route == "movie" &&
                    route.page.template == Page.Template.MOVIE_DETAIL
                ) {
                    "movie/{assetId}?autoPlay={autoPlay}"
                } else if (route.route == "show" &&
                    route.page.template == Page.Template.SHOW_DETAIL
                ) {
                    "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"
                } else if (route.route == "program" &&
                    route.page.template == Page.Template.PROGRAM_DETAIL
                ) {
                    "program/{channelId}?program={programId}&startTime={start}&endTime={end}"
                } else if (route.route == "category" &&
                    route.page.template == Page.Template.CATEGORY
                ) {
                    "category/{categoryId}?type={categoryType}&title={categoryTitle}"
                } else if (route.route == "view-all" &&
                    route.page.template == Page.Template.VIEW_ALL
                ) {
                    ViewAllDestination.route
                } else if (route.route == "player" &&
                    route.page.template == Page.Template.PLAYER
                ) {
                    "player"
                } else {
                    ""
                }
                SubNavigationItem(route.title, destination, route.page)
            }
            .filter { it.route.isNotEmpty() }

        val searchEnabled = config.searchEnabled
        val recommendationsEnabled = config.recommendationsEnabled
        val minRequiredVersionAndroid = config.minRequiredVersionAndroid
        val storeUrlAndroid = config.storeUrlAndroid
        val sideLoadDialogDismissible = config.sideLoadDialogDismissible
        val blockVpnConnections = config.blockVpnConnections
        val vpnErrorBarDisableAfter = config.vpnErrorBarDisableAfter
        // Strings are stored before the UI state is published, so screens reacting to the new
        // state already see the localized text.
        localizationStore.setStrings(config.localization.strings)
        updateUiState(
            ApplicationConfigStateReducer(
                status,
                config,
                startingPage,
                subNavigationItems,
                navigationItems,
                searchEnabled,
                recommendationsEnabled,
                minRequiredVersionAndroid,
                storeUrlAndroid,
                sideLoadDialogDismissible,
                blockVpnConnections,
                vpnErrorBarDisableAfter
            )
        )
    }

    suspend fun checkEligibleSuperCellPremiumStatus(
        username: String,
    ) {
        superCellRepository.invoke(username).onSuccess {
            when (it.status) {
                EligibilityStatus.ELIGIBLE -> {

                    _superCellState.update { superCellState ->
                        superCellState.copy(
                            isEligibleForSuperCell = true,
                            isClaimUser = true,
                            isError = false,
                            claimStatus = EligibilityStatus.ELIGIBLE.name
                        )
                    }
                    // Only the ELIGIBLE branch logs the claim event.
                    EventLogger.getInstance().logEvent("supercell_claim_now")
                }

                EligibilityStatus.NOT_ELIGIBLE -> {
                    _superCellState.update { superCellState ->
                        superCellState.copy(
                            isEligibleForSuperCell = true,
                            isClaimUser = false,
                            isError = false,
                            claimStatus = EligibilityStatus.NOT_ELIGIBLE.name,
                            redirectionUrl = it.redirectionUrl ?: ""
                        )
                    }
                }

                else -> {
                    // Every status other than ELIGIBLE and NOT_ELIGIBLE is recorded as CLAIMED.
                    _superCellState.update { superCellState ->
                        superCellState.copy(
                            isEligibleForSuperCell = true,
                            isClaimUser = false,
                            isError = false,
                            claimStatus = EligibilityStatus.CLAIMED.name
                        )
                    }
                }
            }
        }.onFailure { throwable: Throwable ->
            _superCellState.update { superCellState ->
                superCellState.copy(
                    isEligibleForSuperCell = false,
                    isError = true
                )
            }
        }
    }

    suspend fun checkUserOfSuperCell(puuid: String) {
        osnRepository.invoke(puuid).onSuccess {

            // Without a SuperCell username nothing is updated; the username is stored only after
            // the eligibility check has finished.
            it.superCellData?.username?.let { username ->
                checkEligibleSuperCellPremiumStatus(username)
                _superCellState.update { superCellState ->
                    superCellState.copy(superCellUsername = username)
                }
            }

        }.onFailure { throwable: Throwable ->
            _superCellState.update { superCellState ->
                superCellState.copy(
                    isEligibleForSuperCell = false,
                    isError = true
                )
            }
        }

    }

    fun resetOsnActivation() {
        _osnActivationState.update { it.copy(isActive = false, isShowAfterOSNLogin = false) }
    }

    fun getUserPhoneNumber(): String = localUserAuthDataSource.getUserCredentials().phoneNumber

    fun showOsnActivation() {
        _osnActivationState.update { it.copy(isActive = true) }
    }

    fun isSubscriptionFlowEnabled(): Boolean =
        remoteConfigRepository.current().enableSubscriptionFlow

    fun isLocalFeatureEnabled(): Boolean {
        return featureFlagStore.isEnabled()
    }

    fun setScreenState(state: ScreenState) {
        _screenState.update {
            state
        }
    }

    fun resetSuperCellState() {
        // Only the eligibility and error flags are cleared; claim status, username and redirection
        // URL keep their previous values.
        _superCellState.update {
            it.copy(isEligibleForSuperCell = false, isError = false)
        }
    }

    // Each call launches a new reload coroutine; it runs from init and again after a successful
    // safe-mode change.
    fun observeAppState() {
        viewModelScope.launch(block = ReloadConfigurationCoroutine(this, null))
    }

    // Lock-free update: the transform is re-run on the latest value whenever another writer
    // changes the state between the read and the compareAndSet, so it must be pure and may be
    // called more than once per update.
    private fun updateUiState(transform: (ElevateUiState) -> ElevateUiState): ElevateUiState {
        var prev: ElevateUiState
        var next: ElevateUiState
        do {
            prev = _uiState.value
            next = transform(prev)
        } while (!_uiState.compareAndSet(prev, next))

        return next
    }

}
