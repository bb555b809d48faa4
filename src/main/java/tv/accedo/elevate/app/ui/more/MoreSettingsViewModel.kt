package tv.accedo.elevate.app.ui.more

import app.account.UserSessionStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datasource.UserAppPreferencesDataSourceImpl
import dates.DateFormats
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.more.LogoutState
import app.ui.more.SubscriptionEndDateAction
import app.ui.more.LogoutAction
import app.ui.more.DeleteAccountEffect
import app.ui.more.SocialMediaSignInAction
import com.google.firebase.auth.AuthCredential
import app.ui.more.SubscriptionEndDateState
import app.ui.more.StartTimerAction
import app.usecase.AccountHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LogoutUserUseCase
import app.usecase.MuidDelete
import app.usecase.MuidDeleteLocally
import app.usecase.RefreshUserTokenUseCase
import app.usecase.UserAccountDelete
import app.usecase.UserMuidCreate

/**
 * ViewModel for the more settings screen.
 */
class MoreSettingsViewModel constructor(
    internal val userPreferences: AccountHolder,
    internal val settingsRepository: RefreshUserTokenUseCase,
    internal val localeSettings: LoginSocialMediaUseCase,
    internal val notificationSettings: LogoutUserUseCase,
    internal val playbackSettings: UserAccountDelete,
    internal val sessionManager: MuidDelete,
    internal val accountSettings: MuidDeleteLocally,
    internal val subscriptionSettings: UserMuidCreate,
    internal val userSession: UserAppPreferencesDataSourceImpl,
    private val localUserAuthDataSource: UserSessionStore,
    internal val deviceInfo: GetActiveSubscription,
    private val analytics: CoroutineDispatcher

) : ViewModel() {

    // Mutable state exposed through languageState
    internal val languageSource = MutableStateFlow(LogoutState())

    // Read-only view of languageSource
    private val languageState = languageSource.asStateFlow()
    /**
     * This holds the formatted subscription end date and package name from the active subscription
     * flow.
     */
    internal val badgeCountSource = MutableStateFlow(SubscriptionEndDateState())
    private val badgeCountState = badgeCountSource.asStateFlow()

    // Mutable state for the selected tab
    val selectedTabSource = MutableStateFlow(0)

    // Read-only view of selectedTabSource
    private val selectedTabState = selectedTabSource.asStateFlow()

    val isEnabledSource = MutableStateFlow(false)

    internal var job: Job? = null

    // When the user is subscribed, start a coroutine to fetch the badge count state
    init {
        // This is checked only once, at construction. A user who is not subscribed keeps the
        // default state for the life of this ViewModel.
        if (userSession.isUserSubscribed()) {
            viewModelScope.launch { fetchBadgeCountState() }
        }
    }

    /**
     * Launches a coroutine in [viewModelScope] that fetches the badge count state.
     */
    private fun refreshBadgeCountState() {
        viewModelScope.launch { fetchBadgeCountState() }
    }

    /**
     * Fetches badge count state.
     */
    private suspend fun fetchBadgeCountState() {
        SubscriptionEndDateAction(this)()
    }

    /**
     * Retrieves the language state.
     * @return [StateFlow] of the [LogoutState].
     */
    fun getLanguageState(): StateFlow<LogoutState> = languageState

    /**
     * Retrieves the badge count state.
     * @return [StateFlow] of the [SubscriptionEndDateState].
     */
    fun getBadgeCountState(): StateFlow<SubscriptionEndDateState> = badgeCountState

    /**
     * Retrieves the selected tab state.
     * @return [StateFlow] of the selected tab.
     */
    fun getSelectedTabState(): StateFlow<Int> = selectedTabState

    /**
     * Retrieves user's muid.
     */
    fun getUserName(): String = userSession.getMuid()
    fun getPhoneNumber(): String = localUserAuthDataSource.getUserCredentials().phoneNumber

    /**
     * formatDate depends on no instance state, so it can be called without a ViewModel.
     */
    companion object {
        /**
         * Formats the given date string using [DateFormats.ZONED_DATE_FORMAT].
         *
         * @param date The date string to be formatted.
         * @return The formatted date string.
         */
        fun formatDate(date: String): String = ZonedDateTime.parse(date).format(DateFormats.ZONED_DATE_FORMAT)

        /** The subscription's end date as the settings screen shows it. */
        fun formatSubscriptionEndDate(date: String): String = formatDate(date)
    }

    /** The sign-out and account-deletion state the settings screen shows. */
    val logoutState get() = languageSource

    internal val userAccountDelete get() = playbackSettings

    internal val userAppPreferences get() = userSession

    internal val userMuidCreate get() = subscriptionSettings

    /** The settings screen's state: sign-out, account deletion and re-authentication. */
    val uiState: StateFlow<LogoutState> get() = languageState

    /** The active subscription's end date, as the settings screen shows it. */
    val subscriptionState: StateFlow<SubscriptionEndDateState> get() = badgeCountState

    /** The user's id as the settings screen shows it: the middleware's device id (muid). */
    val userId: String get() = getUserName()

    /** While above zero (milliseconds), the screen shows the user id as copied. */
    val userIdCopyCountdown: StateFlow<Int> get() = selectedTabState

    /** The user id was copied: the "copied" label shows for three seconds. */
    fun copyUserId() {
        job?.cancel()
        selectedTabSource.value = 3000
        job = viewModelScope.launch { StartTimerAction(this, this@MoreSettingsViewModel)() }
    }

    /** Signs the user out; [logoutState] reports the outcome. */
    fun logout() {
        viewModelScope.launch { LogoutAction(this@MoreSettingsViewModel)() }
    }

    /** Deletes the user's account; [logoutState] reports the outcome. */
    fun deleteAccount() {
        viewModelScope.launch { DeleteAccountEffect(this@MoreSettingsViewModel) }
    }

    /** Signs in with a Google or Facebook credential. */
    fun launchSync(credential: AuthCredential) {
        viewModelScope.launch { SocialMediaSignInAction(this@MoreSettingsViewModel, credential)() }
    }

    /** After a sign-in or re-authentication: loading ends and the subscription end date is read again. */
    fun launchSync() {
        languageSource.update { it.copy(isLoading = false) }
        refreshBadgeCountState()
    }
}
