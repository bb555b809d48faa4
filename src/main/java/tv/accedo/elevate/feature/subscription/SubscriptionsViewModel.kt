/*
 * Builds and holds the state of the subscription plans screen. The constructor reads the user name
 * and state from the saved-state handle and starts collecting billing events through
 * SubscriptionStatusFlow. It then picks the plans to show from the application configuration and
 * preselects one, storing both in a single SubscriptionViewState flow. Voucher redemption runs
 * ActivateVoucherRoutine in viewModelScope. Both routines receive this ViewModel, so they can
 * reach its internal members. onCleared closes the billing connection only when the client reports
 * it is ready.
 */
package tv.accedo.elevate.feature.subscription

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.billing.BillingClientManager
import app.session.SubscriptionContract
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.datasource.UserAppPreferencesDataSourceImpl as UserAppPreferencesDataSource
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.Feature
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.Plans
import app.usecase.ActivateVoucherImpl as ActivateVoucherUseCase
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.SubscriptionActivator
import app.usecase.SuperCellSubscriptionChecker
import app.subscription2.SubscriptionViewState
import kotlinx.coroutines.Job as c2_2
import kotlinx.coroutines.launch
import app.session.SuperCellSubscriptionContract
import app.subscription.ActivateVoucherRoutine
import app.subscription.SubscriptionStatusFlow

/**
 * ViewModel for the subscription plans screen.
 *
 * @throws IllegalStateException if the savedStateHandle does not contain superCellUserName or superCellUserState.
 */
class SubscriptionsViewModel(
    userAppPreferencesDataSource: UserAppPreferencesDataSource,
    activateVoucher: ActivateVoucherUseCase,
    subscriptionActivator: SubscriptionActivator,
    getActiveSubscription: GetActiveSubscription,
    configHolder: ConfigurationHolder,
    subscriptionChecker: SuperCellSubscriptionChecker,
    savedStateHandle: SavedStateHandle,
    context: Context,
) : ViewModel() {

    /**
     * The constructor dependencies are re-exposed under these internal names; superCellRepository
     * is a getter returning the same object as purchaseRepository.
     */
    internal val subscriptionRepository: SubscriptionContract = subscriptionActivator
    internal val catalogRepository = activateVoucher
    internal val usecase = getActiveSubscription
    internal val purchaseRepository: SuperCellSubscriptionContract = subscriptionChecker
    internal val userRepository = userAppPreferencesDataSource
    internal val superCellRepository get() = purchaseRepository

    /**
     * Both values are read once, at construction, before any flow or billing work starts.
     */
    internal val userName: String = checkNotNull(savedStateHandle["superCellUserName"])
    internal val userState: String = checkNotNull(savedStateHandle["superCellUserState"])

    // The manager is created under its companion's lock.
    internal val billingClientManager: BillingClientManager =
        synchronized(BillingClientManager) { BillingClientManager(context) }

    /**
     * uiState hands out this MutableStateFlow itself, so anyone holding it can write; uiStateFlow
     * and mutableUiState below expose the same state.
     */
    internal val _uiState: MutableStateFlow<SubscriptionViewState> = MutableStateFlow(SubscriptionViewState.Default)
    val uiState: MutableStateFlow<SubscriptionViewState> = _uiState

    private val _loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingState.asStateFlow()

    internal val _selectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = _selectedIndex.asStateFlow()

    internal val _dialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val dialogVisibleFlow: StateFlow<Boolean> = _dialogVisible.asStateFlow()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var eventSink: c2_2

    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        SubscriptionStatusFlow(billingClientManager.eventFlow, this).launchIn(viewModelScope)

        val androidSubscriptionPlansScreen =
            configHolder.getApplicationConfiguration().androidSubscriptionPlansScreen

        // A missing header or title gives an empty plan title.
        val header = androidSubscriptionPlansScreen.header?.title ?: ""
        val features = listOf(
            Feature(
                feature = "super_cell",
                highlighted = true
            )
        )

        // A synthetic option with no price and a null recommended field, so the preselection below
        // falls back to index 0 for it.
        val option = Option(
            features = features,
            planId = "subscription_isp", price = null, pricePerMonth = null, recommended = null
        )
        val superCellPlan = Plans(
            options = listOf(option),
            title = header
        )
        // copy keeps every other screen field from the configuration and swaps only
        // subscriptionOptions.
        val modifiedPlanOptions =
            androidSubscriptionPlansScreen.copy(
                subscriptionOptions = superCellPlan
            )

        // Eligible super cell users only get the single ISP plan.
        val updatedPlanOptions = if (userName.isNullOrEmpty().not() && userState == "ELIGIBLE") {
            // userName is a non-null String, so the first test is just non-empty; an empty name or
            // any state other than ELIGIBLE keeps the configured plans.
            modifiedPlanOptions
        } else {
            androidSubscriptionPlansScreen
        }

        // Preselects the first option with a non-null recommended value, else index 0: options [A,
        // B(recommended), C(recommended)] give 1, while no recommended option makes indexOfFirst
        // return -1, which maps to 0; null options also give 0.
        val recommendedIndex = updatedPlanOptions.subscriptionOptions?.options?.indexOfFirst {
            it.recommended != null
        }
            ?.let { it.takeIf { it != -1 } }
            ?: 0
        // Null subscriptionOptions or options leave selectedPlan null.
        val selectedOption = updatedPlanOptions.subscriptionOptions?.options?.get(
            recommendedIndex
        )
        _uiState.update {
            it.copy(
                subscriptionOptions = updatedPlanOptions,
                selectedPlan = selectedOption
            )
        }
    }

    /**
     * Only the billing client is closed here; the event collection started in init ends with
     * viewModelScope.
     */
    override fun onCleared() {
        Timber.tag("BillingClientManager").d("ON_DESTROY")
        if (billingClientManager.billingClient.isReady) {
            Timber.tag("BillingClientManager").d("BillingClient can only be used once -- closing connection")
            billingClientManager.billingClient.endConnection()
        }
    }

    /**
     * Sets the loading state.
     *
     * @param isLoading The loading state to set.
     */
    fun setLoading(isLoading: Boolean){
        _loadingState.update {
            isLoading
        }
    }

    val uiStateFlow: StateFlow<SubscriptionViewState> get() = _uiState.asStateFlow()

    /** The voucher screen shows while loading is set: redeeming opens it, closing it clears it. */
    val showVoucher: StateFlow<Boolean> get() = loadingFlow

    /** The voucher lock-out countdown: the seconds left, and whether it runs. */
    val countdownSeconds: StateFlow<Int> get() = selectedIndexFlow
    /**
     * countdownSeconds reads the same flow as selectedIndexFlow, and isCountdownRunning the same
     * as dialogVisibleFlow, so writes to _selectedIndex or _dialogVisible show up in both of each
     * pair.
     */
    val isCountdownRunning: StateFlow<Boolean> get() = dialogVisibleFlow

    internal val mutableUiState get() = _uiState

    /** The plan the user picked becomes the selected one. */
    fun updateSelectedPlan(option: Option) {
        // Only selectedPlan changes; _selectedIndex is left as it is.
        _uiState.update { it.copy(selectedPlan = option) }
    }

    /** The payment result is dismissed: no status is shown any more. */
    fun clearPaymentStatus() {
        _uiState.update { it.copy(subscriptionStatus = null, showSubscriptionPaymentStatus = false) }
    }

    /** Redeems the voucher [code]; [uiState] reports whether it was taken. */
    fun onValidateVoucher(code: String) {
        // Each call starts its own coroutine, so quick repeated calls run their routines
        // concurrently; all are cancelled when the ViewModel is cleared.
        viewModelScope.launch { ActivateVoucherRoutine(this@SubscriptionsViewModel, code).invoke() }
    }
}
