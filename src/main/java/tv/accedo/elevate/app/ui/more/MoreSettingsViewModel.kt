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
import app.ui.more.SubscriptionEndDateState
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
    private val userPreferences: AccountHolder,
    private val settingsRepository: RefreshUserTokenUseCase,
    private val localeSettings: LoginSocialMediaUseCase,
    private val notificationSettings: LogoutUserUseCase,
    private val playbackSettings: UserAccountDelete,
    private val sessionManager: MuidDelete,
    private val accountSettings: MuidDeleteLocally,
    private val subscriptionSettings: UserMuidCreate,
    private val userSession: UserAppPreferencesDataSourceImpl,
    private val localUserAuthDataSource: UserSessionStore,
    private val deviceInfo: GetActiveSubscription,
    private val analytics: CoroutineDispatcher

) : ViewModel() {

    // Mutable state exposed through languageState
    private val languageSource = MutableStateFlow(LogoutState())

    // Read-only view of languageSource
    private val languageState = languageSource.asStateFlow()
    /**
     * This holds the formatted subscription end date and package name from the active subscription
     * flow.
     */
    private val badgeCountSource = MutableStateFlow(SubscriptionEndDateState())
    private val badgeCountState = badgeCountSource.asStateFlow()

    // Mutable state for the selected tab
    val selectedTabSource = MutableStateFlow(0)

    // Read-only view of selectedTabSource
    private val selectedTabState = selectedTabSource.asStateFlow()

    val isEnabledSource = MutableStateFlow(false)

    private var job: Job? = null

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
        // collect suspends for as long as the flow stays active, so this coroutine lives until
        // viewModelScope is cancelled. A null emission leaves the previous state unchanged.
        deviceInfo()
            .collect { subscription ->
                subscription?.let {
                    // A null or blank end date becomes an empty string, so formatDate is never
                    // given an empty value.
                    val endDate = if (it.subscriptionDetail?.endDate.isNullOrBlank()) {
                        ""
                    } else {
                        // ZonedDateTime.parse needs an ISO-8601 date-time with offset. Any other
                        // form throws DateTimeParseException, and nothing here catches it.
                        formatDate(it.subscriptionDetail?.endDate ?: ZonedDateTime.now().toString())
                    }
                    // A missing package name is shown as an empty string.
                    val subscriptionPackage = it.subscriptionDetail?.subscriptionPackage?.packageName ?: ""
                    // The whole state is replaced on each emission, so both fields always come
                    // from the same subscription.
                    badgeCountSource.update {
                        SubscriptionEndDateState(
                            endDate = endDate,
                            subscriptionPackage = subscriptionPackage
                        )
                    }
                }
            }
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
    }
}
