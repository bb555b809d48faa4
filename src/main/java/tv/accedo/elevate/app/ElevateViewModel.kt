/*
 * Holds the app-wide screen state and runs the work that fills it: it turns the remote
 * configuration into an ElevateUiState and tracks safe-mode, SuperCell eligibility and OSN
 * activation. Construction launches a configuration reload and a set of observer coroutines in
 * viewModelScope. Each of them receives this instance so it can call back into the internal
 * members. Every write to the private UI state goes through updateUiState, which applies reducer
 * functions with a compare-and-set retry so that concurrent writers do not overwrite each other.
 * The other states live in separate StateFlows that the public methods update directly, and
 * consumers read them through read-only views or buffered single-delivery channels.
 */
package tv.accedo.elevate.app

import android.content.Context
import android.os.Build

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.Analytics3

import app.component.ApplicationConfigStateReducer
import app.component.AuthStateObserver
import app.component.AuthTokenErrorObserver
import app.component.ElevateUiState
import app.component.InitialDataCoroutine
import appstate.ObserveConnectivityCoroutine
import app.component.ObserveFlagCoroutine
import app.component.ObservePreferencesCoroutine
import appstate.ObserveSafeModeCoroutine
import app.component.ReloadConfigurationCoroutine
import appstate.SetLoadingStateReducer
import app.component.SetOfflineStateReducer
import app.component.SetVpnConnectedStateReducer

import app.util2.isDebuggable

import connection.ConnectionState

import connectivity.NetworkState

import app.session.ContextBundle

import app.account.AnalyticsTracker
import app.account.UserSessionStore

import app.category2.ViewAllRoute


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

import app.localization.DeviceIdStore

import app.theme2.EventRecorder
import app.theme2.EventTracker
import app.navigation.SubNavigationItem

import network.NetworkStatus
import network.NetworkStatusListener

import observer.ApplicationObserver

import screen.ScreenState

import elevate.login.FirebaseTokenSource

import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.OsnActivationState
import tv.accedo.elevate.domain.model.OsnActivationEffect
import tv.accedo.elevate.domain.model.OnOsnActivationSuccess
import app.component.BookmarkUpdateJob
import app.component.ChangeLanguageCoroutine
import app.component.LogMainScreenEvent
import app.component.UiEvent
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

import app.usecase.AccountHolder
import app.usecase.ActivateAccountOsnImpl
import app.usecase.GetActiveSubscription
import app.usecase.KindedAssetAction
import app.usecase.AuthTokenProvider
import app.usecase.ConfigurationHolder
import app.usecase.ContentItemsUseCase
import app.usecase.GeoLockCheck
import app.usecase.GetSafeModeStatus
import app.usecase.PostSafeModeStatusUseCase
import app.usecase.SuperCellEligibilityChecker
import app.usecase.SuperCellUserFetch
import app.datasource.UserAppPreferencesDataSourceImpl
import app.usecase.LogoutUserUseCase
import app.usecase.UserMuidCreate
import app.usecase.WatchProgressHolder

/**
 * Three constructor parameters share the ConfigurationHolder type, so their order at the call site
 * decides which instance supplies the status, the configuration and the remote settings read
 * later. The internal properties exist so that the coroutine and action classes launched from here
 * can reach them.
 */
class ElevateViewModel(
    dispatcher: CoroutineDispatcher,
    internal val applicationObserver: ApplicationObserver,
    internal val deviceSettings: AssetHelper,
    internal val connectivityManager: NetworkStatus,
    internal val downloadSettings: KindedAssetAction,
    private val applicationConfigRepository: ConfigurationHolder,
    private val configProvider: ConfigurationHolder,
    private val geoBlockChecker: GeoLockCheck,
    internal val analyticsTracker: ContentItemsUseCase,
    private val contextHolder: Context,
    private val navMenuMapper: EventTracker,
    private val subNavigationMapper: EventRecorder,
    internal val pageRepository: WatchProgressHolder,
    private val localizationStore: DeviceIdStore,
    internal val profileRepository: UserMuidCreate,
    internal val deepLinkResolver: ContextBundle,
    internal val featureFlagStore: UserAppPreferencesDataSourceImpl,
    internal val authStateProvider: GetActiveSubscription,
    private val localUserAuthDataSource: UserSessionStore,
    internal val localAnalyticsDataSourceHelper: AnalyticsTracker,
    private val remoteConfigRepository: ConfigurationHolder,
    internal val userRepository: LogoutUserUseCase,
    private val tokenRepository: ActivateAccountOsnImpl,
    private val osnRepository: SuperCellUserFetch,
    private val subscriptionRepository: AuthTokenProvider,
    private val superCellRepository: SuperCellEligibilityChecker,
    private val osnActivationRepository: GetSafeModeStatus,
    private val safeModeRepository: PostSafeModeStatusUseCase,
    internal val vpnDetector: NetworkStatusListener,
    accountRepository: AccountHolder,
    firebaseStatusTokenObserver: FirebaseTokenSource,
) : ViewModel() {

    // Shared eagerly in viewModelScope, so the value stays current even with no collectors. It
    // starts as AuthState.Anonymous until the first emission, which means loadConfiguration's
    // token-error check sees a signed-out user if it runs before then.
    val authStateFlow: StateFlow<AuthState> = accountRepository.accountRepository.observeAuthState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    // Private and written only through updateUiState, so every change to the UI state passes
    // through its compare-and-set loop.
    private val _uiState = MutableStateFlow(ElevateUiState.Initial)
    val uiState = _uiState.asStateFlow()

    internal val networkState = MutableStateFlow(NetworkState(false, false, false))

    // Starts at ScreenState.ScreenEvent, the same value clearState restores.
    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.ScreenEvent)
    val screenState = _screenState.asStateFlow()

    private val _osnActivationState = MutableStateFlow(OsnActivationState())
    val osnActivationState = _osnActivationState.asStateFlow()

    // With a buffered channel, a send suspends only once the buffer is full. receiveAsFlow hands
    // each element to a single collector, so an activation effect is delivered once and waits in
    // the buffer if no collector is active yet.
    private val osnActivationChannel = Channel<OsnActivationEffect>(Channel.BUFFERED)
    val osnActivationEffects = osnActivationChannel.receiveAsFlow()

    private val superCellChannel = Channel<Unit>(Channel.BUFFERED)
    val superCellState = superCellChannel.receiveAsFlow()

    private val _superCellState = MutableStateFlow(SuperCellSubscriptionState())
    val superCellSubscriptionState = _superCellState.asStateFlow()

    // Same buffered single-delivery setup. It is internal so the collaborator classes can send
    // safe-mode UI events.
    internal val safeModeChannel = Channel<UiEvent>(Channel.BUFFERED)
    val safeModeEvent = safeModeChannel.receiveAsFlow()

    // updateSafeModeState sets this back to false on both success and failure.
    internal val processingState = MutableStateFlow(false)

    // Updated positionally, by component order, in updateSafeModeState and refreshSafeMode.
    internal val safeModeState = MutableStateFlow(SafeModeActivationState())
    var pendingRoute: Job? = null

    var currentMedia: Media? = null

    // The reload is launched first, then the observers. All of them run concurrently in
    // viewModelScope and are cancelled when the view model is cleared.
    init {
        observeAppState()
        viewModelScope.launch { ObservePreferencesCoroutine(this@ElevateViewModel).execute() }
        viewModelScope.launch { ObserveFlagCoroutine(this@ElevateViewModel).execute() }
        viewModelScope.launch { InitialDataCoroutine(this@ElevateViewModel).execute() }
        viewModelScope.launch { AuthTokenErrorObserver(firebaseStatusTokenObserver, this@ElevateViewModel).observe() }
        viewModelScope.launch { AuthStateObserver(this@ElevateViewModel).observe() }
        viewModelScope.launch { ObserveConnectivityCoroutine(this@ElevateViewModel).execute() }
        viewModelScope.launch { ObserveSafeModeCoroutine(this@ElevateViewModel).execute() }
    }

    // On success, the first two components are cleared and the third becomes true only when the
    // action equals SafeModeValues.ON.name; for example, "OFF" gives false. A configuration reload
    // is then launched. On failure, all three components are cleared with no reload.
    suspend fun updateSafeModeState(action: String) {
        safeModeRepository.postSafeMode(action).onSuccess {
            safeModeState.update {
                it.copy(false, false, action == SafeModeValues.ON.name)
            }
            // The reload is launched, not awaited, so processingState goes back to false before
            // the new configuration arrives.
            observeAppState()
            processingState.update { false }
        }.onFailure {
            safeModeState.update {
                it.copy(false, false, false)
            }
            processingState.update { false }
        }
    }

    // The token obtained is passed on as the puuid for the SuperCell user lookup. A failed token
    // request leaves all SuperCell state untouched.
    suspend fun loadSuperCellUser() {
        subscriptionRepository.getToken().onSuccess {
            checkUserOfSuperCell(it)
        }.onFailure {

        }
    }

    suspend fun refreshSafeMode() {
        // On success, the first component is kept and the second cleared. The third is set when
        // the fetched value contains SafeModeValues.ON.name, and the fourth is read from the
        // remote configuration's enableSafeMode flag. A failure clears all four.
        osnActivationRepository.fetchSafeModeStatus().onSuccess {

            safeModeState.update { safeModeState ->
                safeModeState.copy(
                    safeModeState.component1(),
                    false,
                    it.contains(SafeModeValues.ON.name),
                    remoteConfigRepository.getApplicationConfiguration().enableSafeMode
                )
            }

        }.onFailure {
            safeModeState.update {
                it.copy(false, false, false, false)
            }
        }
    }

    suspend fun loadConfiguration() {
        // Being offline short-circuits before the loading state is set, so no configuration
        // request is made.
        if (connectivityManager.currentState() == ConnectionState.Offline) {
            updateUiState(SetOfflineStateReducer)
            return
        }
        updateUiState(SetLoadingStateReducer)
        // Both results are cast with as, so a result of another type throws ClassCastException out
        // of this suspend function. The UI is then left in the loading state.
        var status = applicationConfigRepository.invoke() as ApplicationStatus
        val config = configProvider.invoke() as ApplicationConfiguration
        // A VPN block takes priority over every later check: geo-blocking and sideload detection
        // are not evaluated and no configuration reducer runs.
        if (config.blockVpnConnections && vpnDetector.isVpnActive()) {
            updateUiState(SetVpnConnectedStateReducer)
            return
        }
        val isGeoBlocked = geoBlockChecker.isGeoLocked()
        // Detection runs only when the configuration enables it and the build is not debuggable;
        // otherwise the install counts as not sideloaded.
        val isSideLoaded = if (config.sideLoadCheckEnabled) {
            val context = contextHolder
            if (!context.isDebuggable) {
                // Installs that did not come from Google Play or Huawei AppGallery count as sideloaded
                val installerPackageName = runCatching {
                    // getInstallSourceInfo is used from API 30 onward, and older versions use
                    // getInstallerPackageName. runCatching turns any lookup failure into null.
                    if (Build.VERSION.SDK_INT >= 30) {
                        context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
                    } else {
                        context.packageManager.getInstallerPackageName(context.packageName)
                    }
                }.getOrNull()
                // A null installer, including one from a failed lookup, falls into the else branch
                // and counts as sideloaded.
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
        // Connectivity is read again because the suspend calls above take time. Going offline in
        // the meantime makes the status OFFLINE.
        if (connectivityManager.currentState() == ConnectionState.Offline) {
            status = ApplicationStatus.OFFLINE
        } else if (connectivityManager.currentState() == ConnectionState.Offline ||
            status != ApplicationStatus.MAINTENANCE
        ) {
            // A MAINTENANCE status is never replaced by these checks. Among them, geo-blocking
            // wins, then an empty top navigation, then sideloading: a geo-blocked, sideloaded
            // install with routes ends as GEOBLOCKED.
            if (isGeoBlocked) {
                status = ApplicationStatus.GEOBLOCKED
            } else if (topNavigationRoutes.isEmpty()) {
                status = ApplicationStatus.ERROR
            } else if (isSideLoaded) {
                status = ApplicationStatus.SIDELOADED
            }
        }
        // A token error stands while the user it was raised for is signed in: the configuration keeps it.
        if (uiState.value.status == ApplicationStatus.FIREBASE_TOKEN_ERROR && authStateFlow.value.isLoggedIn) {
            // This override is applied last, so it also replaces OFFLINE, MAINTENANCE and every
            // status set above.
            status = ApplicationStatus.FIREBASE_TOKEN_ERROR
        }

        // Routes whose mapped item has an empty route string are dropped, so they never reach the
        // menu or the starting-page choice.
        val navigationItems = topNavigationRoutes
            .map { navMenuMapper.map(it) }
            .filter { it.route.isNotEmpty() }
        // The item whose page id equals startingPageId wins. Otherwise the first remaining item is
        // used, and the result is null when the filtered list is empty.
        val startingPage = navigationItems.firstOrNull { it.page.id == config.startingPageId }
            ?: navigationItems.firstOrNull()

        // A sub-route gets a destination pattern only when its route name and its page template
        // both match one of the pairs. For example, "movie" with the SHOW_DETAIL template maps to
        // "" and is filtered out below.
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
                    // ViewAllRoute supplies its own pattern instead of a literal string here.
                    ViewAllRoute.routePattern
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
        // The dictionary is set before the reducer publishes the new state, so anything reading
        // that state can already look up the configuration's strings.
        localizationStore.setDictionary(config.localization.strings)
        // The reducer receives the status computed above along with values copied out of config;
        // config itself is passed too, for fields not listed separately.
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

    // Every success branch clears isError and sets isEligibleForSuperCell true. ELIGIBLE and
    // NOT_ELIGIBLE also open the dialog, while any other status records CLAIMED without touching
    // the dialog flag.
    suspend fun checkEligibleSuperCellPremiumStatus(
        username: String,
    ) {
        // A failed check clears eligibility and sets the error flag, keeping claim status,
        // username and redirection URL.
        superCellRepository.checkEligibility(username).onSuccess {
            when (it.status) {
                EligibilityStatus.ELIGIBLE -> {

                    _superCellState.update { superCellState ->
                        superCellState.copy(
                            isEligibleForSuperCell = true,
                            isClaimUser = true,
                            isError = false,
                            claimStatus = EligibilityStatus.ELIGIBLE.name,
                            showSuperCellDialog = true
                        )
                    }
                    // The claim-now analytics event is logged only on the ELIGIBLE branch, after
                    // the state update.
                    Analytics3.getInstance().logEvent("supercell_claim_now")
                }

                EligibilityStatus.NOT_ELIGIBLE -> {
                    // A missing redirectionUrl is stored as an empty string.
                    _superCellState.update { superCellState ->
                        superCellState.copy(
                            isEligibleForSuperCell = true,
                            isClaimUser = false,
                            isError = false,
                            claimStatus = EligibilityStatus.NOT_ELIGIBLE.name,
                            redirectionUrl = it.redirectionUrl ?: "",
                            showSuperCellDialog = true
                        )
                    }
                }

                else -> {
                    // This branch covers every status other than the two above, not only CLAIMED.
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

    // The eligibility check is awaited before the username is stored, so observers see the
    // eligibility result first and the username afterwards. A missing superCellData or a null
    // username stops here with no state change, and a failed lookup marks the error.
    suspend fun checkUserOfSuperCell(puuid: String) {
        osnRepository.fetchSuperCellUser(puuid).onSuccess {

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

    // Closes the OSN dialog and clears the activation error, leaving every other field as it was.
    fun resetOsnActivation() {
        _osnActivationState.update { it.copy(showOsnContentDialog = false, isActivationError = false) }
    }

    // Reads the stored credentials on every call; nothing is cached here.
    fun getUserPhoneNumber(): String = localUserAuthDataSource.getUserCredentials().phoneNumber

    fun showOsnActivation() {
        _osnActivationState.update { it.copy(showOsnContentDialog = true) }
    }

    // Reads the remote configuration on every call, so a reload is reflected without extra
    // caching.
    fun isSubscriptionFlowEnabled(): Boolean =
        remoteConfigRepository.getApplicationConfiguration().enableSubscriptionFlow

    fun isLocalFeatureEnabled(): Boolean {
        return featureFlagStore.isUserSubscribed()
    }

    // Replaces the previous screen state outright. clearState and setCastStateError both go
    // through here.
    fun setScreenState(state: ScreenState) {
        _screenState.update {
            state
        }
    }

    fun resetSuperCellState() {
        // The eligibility and error flags are cleared and the offer's dialog closes; claim status,
        // username and redirection URL keep their previous values.
        _superCellState.update {
            it.copy(isEligibleForSuperCell = false, isError = false, showSuperCellDialog = false)
        }
    }

    // Each call launches a separate ReloadConfigurationCoroutine without cancelling earlier ones,
    // so calls made close together run concurrently.
    fun observeAppState() {
        viewModelScope.launch { ReloadConfigurationCoroutine(this@ElevateViewModel).execute() }
    }

    fun reloadConfiguration() = observeAppState()

    fun changeLanguage(language: String) {
        viewModelScope.launch { ChangeLanguageCoroutine(this@ElevateViewModel, language).invoke() }
    }

    // Position and duration are passed unchanged to BookmarkUpdateJob in its own coroutine, and
    // the call returns at once.
    fun updateBookmark(position: Long, duration: Long) {
        viewModelScope.launch { BookmarkUpdateJob(position, duration, this@ElevateViewModel).run() }
    }

    fun onUserLoggedIn() {
        // Runs in its own coroutine, so the caller does not wait for the event to be logged.
        viewModelScope.launch { LogMainScreenEvent(this@ElevateViewModel).execute() }
    }

    // Logging out only resets the SuperCell flags and dialog; no other state is touched here.
    fun onLoggedOut() = resetSuperCellState()

    // The refresh timeout has passed while the app was in the background.
    fun onApplicationFlagSet() = observeAppState()

    // A logged-in user's SuperCell account is looked up each time the auth state changes.
    suspend fun observeSuperCellState() {
        // Collecting a StateFlow never completes, so this suspends for as long as the caller's
        // scope lives. Each logged-in value waits for the SuperCell load before the next value is
        // taken. Because StateFlow conflates, intermediate auth states can be skipped and equal
        // consecutive values are not repeated.
        authStateFlow.collect { if (it.isLoggedIn) loadSuperCellUser() }
    }

    fun clearState() = setScreenState(ScreenState.ScreenEvent)

    fun setCastStateError(state: ScreenState) = setScreenState(state)

    fun handleOsnClick() = showOsnActivation()

    fun dismissOsnDialog() = resetOsnActivation()

    // Activation success opens the partner's app; a failure shows the error popup.
    fun activateOsnClicked() {
        // On success the dialog state is reset first and the effect is sent afterwards; the
        // buffered channel holds the effect until a collector takes it.
        viewModelScope.launch {
            tokenRepository.invoke().onSuccess {
                resetOsnActivation()
                osnActivationChannel.send(OnOsnActivationSuccess)
            }.onFailure {
                // On failure, closing the dialog and setting the error flag happen in one update.
                _osnActivationState.update { it.copy(showOsnContentDialog = false, isActivationError = true) }
            }
        }
    }

    // When another writer changes the state between the read and compareAndSet, the transform is
    // reapplied to the newer value. It can therefore run more than once and must not have side
    // effects. compareAndSet compares by equals, and the return value is the state actually
    // stored.
    internal fun updateUiState(transform: (ElevateUiState) -> ElevateUiState): ElevateUiState {
        var prev: ElevateUiState
        var next: ElevateUiState
        do {
            prev = _uiState.value
            next = transform(prev)
        } while (!_uiState.compareAndSet(prev, next))

        return next
    }

    // Main screen: dialogs and settings
    // The family-mode button opens its dialog; the dialog's switch turns the mode on or off and
    // its cancel hides it with the switch off.
    fun showSafeModeDialog() {
        // Each of these dialog actions runs in its own viewModelScope coroutine and is handed this
        // view model to read and update its safe-mode state.
        viewModelScope.launch { app.component.ClickFamilyModeButtonAction(this@ElevateViewModel).execute() }
    }

    fun onEnableSafeModeSwitch() {
        viewModelScope.launch { app.component.EnableSafeModeSwitchCoroutine(this@ElevateViewModel).execute() }
    }

    fun onDismissSafeModeDialog() {
        viewModelScope.launch { app.component.DismissSafeModeDialogAction(this@ElevateViewModel).execute() }
    }

    // The partner dialog's "remind me later" hides it.
    internal val superCellMutableState get() = _superCellState

    // The action runs in viewModelScope and can change the SuperCell state through
    // superCellMutableState.
    fun onSuperCellRemindMeLaterDialog() {
        viewModelScope.launch { app.component.SuperCellRemindLaterAction(this@ElevateViewModel).execute() }
    }
}
