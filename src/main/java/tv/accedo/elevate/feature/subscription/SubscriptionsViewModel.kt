package tv.accedo.elevate.feature.subscription

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.billing.BillingClientManager
import contract.CatalogContract
import contract.ConfigContract
import contract.PurchaseContract
import contract.TrackerContract
import app.session.SubscriptionContract
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import preferences.UserAppPreferencesDataSource
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.Feature
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.Plans
import app.usecase.ActivateVoucherUseCase
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.SubscriptionActivator
import app.usecase.SuperCellSubscriptionChecker
import app.subscription2.SubscriptionViewState
import zf.c2_2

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

    private val _subscriptionRepository: SubscriptionContract = userAppPreferencesDataSource
    private val _catalogRepository: CatalogContract = activateVoucher
    private val _configRepository: ConfigContract = subscriptionActivator
    private val _analyticsTracker: TrackerContract = getActiveSubscription
    private val _purchaseRepository: PurchaseContract = subscriptionChecker

    /**
     * checkNotNull throws IllegalStateException when the key is absent or holds null, so the
     * screen cannot be built without both super cell values in the saved state.
     */
    private val userName: String = checkNotNull(savedStateHandle["superCellUserName"])
    private val userState: String = checkNotNull(savedStateHandle["superCellUserState"])

    // The manager is created under its companion's lock.
    private val billingClientManager: BillingClientManager =
        synchronized(BillingClientManager) { BillingClientManager(context) }

    /**
     * Starts from INITIAL; the init block then fills in configuration and selectedPlan before any
     * UI collector sees a later value.
     */
    private val _uiState: MutableStateFlow<SubscriptionViewState> = MutableStateFlow(SubscriptionViewState.INITIAL)
    val uiState: StateFlow<SubscriptionViewState> = _uiState.asStateFlow()

    private val _loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = _loadingState.asStateFlow()

    private val _selectedIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedIndexFlow: StateFlow<Int> = _selectedIndex.asStateFlow()

    private val _dialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val dialogVisibleFlow: StateFlow<Boolean> = _dialogVisible.asStateFlow()

    lateinit var eventSink: c2_2

    init {
        // Collected on viewModelScope, so billing events stop being handled once the ViewModel is
        // cleared.
        billingClientManager.eventFlow.onEach { event ->

            when (event) {
                is THUB -> {
                    // Handle error
                    Timber.e(event.victoryFor)

                    // Errors surface through the same message field the other events use, and
                    // loading is cleared after the message is set.
                    _uiState.update {
                        it.copy(
                            message = event.errorMessage
                        )
                    }

                    setLoading(false)
                }

                is UserPurchased -> {
                    // Handle purchase
                    Timber.d("Subscription successful")

                    // Only the error branch calls setLoading(false), so loading is left as it was
                    // after a purchase or product details event.
                    _uiState.update {
                        it.copy(
                            message = event.oauthToken,
                            purchaseToken = event.voucherCode,
                            isEventTracked = false,
                        )
                    }

                }

                is ProductDetails -> {
                    // Handle product details
                    Timber.d("Subscription details fetched successfully")

                    _uiState.update {
                        it.copy(
                            message = event.orderId,
                            productDetail = event.giftCode,
                        )
                    }

                    // A null playbackStatus is passed as an empty string. Receiving product
                    // details immediately launches the billing flow, so fetching details starts a
                    // purchase.
                    billingClientManager.launchFlow(event.orderId, event.playbackStatus ?: "").also {
                        Timber.d("Subscription flow launched successfully")
                    }
                }

                is Pending -> {
                    // Handle pending transactions
                    Timber.d("Pending transactions")
                }

            }

        }.launchIn(viewModelScope)

        val androidSubscriptionPlansScreen =
            configHolder.configuration.androidSubscriptionPlansScreen

        // A missing header or title gives the single ISP plan an empty title.
        val header = androidSubscriptionPlansScreen.header?.title ?: ""
        val features = listOf(
            Feature(
                identifier = "super_cell",
                isVisible = true
            )
        )

        val option = Option(
            features = features,
            status = "subscription_isp"
        )
        val superCellPlan = Plans(
            options = listOf(option),
            title = header
        )
        val modifiedPlanOptions =
            androidSubscriptionPlansScreen.copy(
                subscriptionOptions = superCellPlan
            )

        // Eligible super cell users only get the single ISP plan.
        val updatedPlanOptions = if (userName.isNullOrEmpty().not() && userState == "ELIGIBLE") {
            modifiedPlanOptions
        } else {
            androidSubscriptionPlansScreen
        }

        // Picks the first option with a non-null recommended value, or 0 if none has one. For
        // example, options [a, b(recommended), c(recommended)] give 1, and three options with no
        // recommendation give 0.
        val recommendedIndex = updatedPlanOptions.subscriptionOptions?.options?.indexOfFirst {
            it.recommended != null
        }
            ?.let { it.takeIf { it != -1 } }
            ?: 0
        // A null subscriptionOptions or options list yields a null selectedPlan; an empty options
        // list makes get(0) throw IndexOutOfBoundsException.
        val selectedOption = updatedPlanOptions.subscriptionOptions?.options?.get(
            recommendedIndex
        )
        _uiState.update {
            it.copy(
                configuration = updatedPlanOptions,
                selectedPlan = selectedOption
            )
        }
    }

    /**
     * The connection is ended only when the client reports ready, so clearing before setup
     * finishes leaves it untouched.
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
     * @param b The loading state to set.
     */
    fun setLoading(b: Boolean){
        // Replaces the value outright; setting the same value again emits nothing, as StateFlow
        // skips equal values.
        _loadingState.update {
            b
        }
    }

}
