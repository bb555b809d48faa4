/*
 * Builds a Compose subscription paywall whose state lives in the view model's uiState flow; the
 * composables here only read that state and call back into the model. SubscriptionScreen collects
 * the UI state and the voucher flag, sets the system bar colors and renders SubscriptionContent,
 * which stacks a banner, a logo row, a feature list, the plan list and one action button. A tap on
 * a plan goes to updateSelectedPlan. The button either starts redemption by setting loading, or
 * subscribes through a free-plan routine or the billing flow. A voucher overlay slides in while
 * the voucher flag is true, and a payment status dialog gets the state flags plus retry and exit
 * callbacks.
 */
package app.subscription2

import app.analytics.Analytics3
import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import app.di.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.compose.foundation.layout.Box as AppTopBar
import app.subscription.ActiveSuperCellSubscriptionsRoutine
import app.subscription.InnerSetActiveSubscriptionRoutine
import app.subscription2.SubscriptionScreen as PaymentStatusDialog
import app.subscription2.PaymentState as SubscriptionStatus
import app.theme.textPrimary
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.localization.formatStringResourceByKey as localizedString
import app.localization.stringResource as localizedStringResource
import app.theme.AppTheme
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.PeriodType
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Draws each (drawable id, name) pair as an icon tinted with the theme's primary text color,
 * spaced evenly across the full width. The name is used only as the content description, and an
 * empty list yields an empty padded row.
 */
@Composable fun LogoRow(logoList:List<Pair<Int,String>>) {

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .padding(24.dp)
    ) {
        // Pairs are drawn in list order, so the first entry sits at the start of the row.
        logoList.forEach { (image, name) ->
            Icon(
                painter = painterResource(id = image),
                contentDescription = name,
                modifier = Modifier.wrapContentSize(),
                tint = AppTheme.colors.textPrimary
            )
        }
    }
}
/**
 * Applies bar colors through the controller when it enters composition and, when edgeToEdge is
 * true, lets the window draw behind the bars. darkIcons is fixed to false for the status and
 * system bars, so their icons are light, while the navigation bar later picks its icon shade from
 * the color's luminance.
 */
@Composable fun SystemBarsColor(
    controller: SystemUiController = rememberSystemUiController(),
    color: Color = AppTheme.colors.onPrimary,
    statusBarColor: Color = AppTheme.colors.surface,
    edgeToEdge: Boolean = false,
) {
    val defaultColor = AppTheme.colors.surface
    val darkIcons = false
    // The keys are the controller and a constant, so new color or statusBarColor values on
    // recomposition are not reapplied; only a new controller restarts this effect.
    DisposableEffect(controller, darkIcons) {
        controller.setSystemBarsColor(
            color = color,
            darkIcons = darkIcons,
            isNavigationBarContrastEnforced = false
        )
        // Runs after setSystemBarsColor so the status bar ends with statusBarColor rather than
        // color.
        controller.setStatusBarColor(color = statusBarColor, darkIcons = darkIcons)
        onDispose {
            // Uses the edgeToEdge value captured when the effect started, since it is not a key;
            // only then is the status bar reset to the theme surface color on leaving.
            if (edgeToEdge) {
                controller.setStatusBarColor(color = defaultColor, darkIcons = darkIcons)
            }
        }
    }
    // Draw the content behind the system bars
    if (edgeToEdge) {
        // The cast needs the view's context to be an Activity itself; any other context throws
        // ClassCastException here.
        val localView = LocalView.current
        val window = (localView.context as Activity).window
        // Skipped in layout preview, where there is no real window to change.
        if (!localView.isInEditMode) {
            // SideEffect runs after every successful recomposition, so decor fitting and the
            // navigation bar color are reapplied each time while edgeToEdge stays true. A color
            // with luminance above 0.5, such as white, gets dark icons; black gets light ones.
            SideEffect {
                WindowCompat.setDecorFitsSystemWindows(window,false)
                controller.setNavigationBarColor(
                    color = color,
                    darkIcons = color.luminance() > 0.5f,
                    navigationBarContrastEnforced = false
                )

            }
        }
        // Keyed on Unit, so FLAG_LAYOUT_NO_LIMITS is set once when this branch enters composition
        // and cleared when it leaves, for example when SubscriptionScreen switches edgeToEdge to
        // false while the voucher shows.
        DisposableEffect(Unit) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            onDispose {
                window.clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
        }
    }

}

/**
 * Stateless layout driven entirely by state, with every user action passed out through the
 * callbacks; onBack reaches the close button in ContentCard. A null anywhere in the options chain
 * gives an empty plan list rather than a failure.
 */
@Composable fun SubscriptionContent(
    onBack:()->Unit,
    state:SubscriptionUiState,
    onSubscribe:()->Unit,
    onRedeem:()->Unit,
    onPlanSelected:(Option)->Unit,
) {

    // Each level of the chain may be null; any null falls back to an empty list, so
    // PlanOptionsList renders no cards.
    val options = state.subscriptionOptions?.subscriptionOptions?.options?: listOf()
    // Only navigation bar insets are given to the content; the status bar gap is added by
    // statusBarsPadding in ContentCard.
    Scaffold(contentWindowInsets = WindowInsets.navigationBars) { padding ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(AppTheme.colors.background)
        ){

            // The Box overlays the header column on the banner, so the close button and title are
            // drawn on top of the image.
            Box(modifier = Modifier) {
                // fillMaxHeight(0.24f) makes the banner 24% of the available height, for example
                // 192 dp out of 800 dp, and Crop fills that area without distortion.
                Image(
                    painter = painterResource(id = R.drawable.subscribe_banner),
                    contentDescription = "header",
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.24f),
                    contentScale = ContentScale.Crop
                )
                // The scaffold's top inset value is applied as padding on all four sides of the
                // header column.
                Column(modifier = Modifier.padding(padding.calculateTopPadding())) {
                    ContentCard(onBack, state)
                    // The header title is passed as a key to localizedString, like every other CMS
                    // text on this screen.
                    Text(
                        text = localizedString(state.subscriptionOptions?.header?.title ?: ""),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 16.dp),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // A fixed set of logos drawn in this order, independent of the loaded options.
            val logoList = listOf(
                R.drawable.premium_logo to "premium_logo",
                R.drawable.osn__logo to "osn_logo",
                R.drawable.starzplay_logo to "starzplay_logo",
                R.drawable.rotana_logo to "rotana_logo"
            )

            LogoRow(logoList)
            // FeatureList draws nothing until subscriptionOptions has loaded.
            FeatureList(state.subscriptionOptions)
            // Each card decides whether it is selected by comparing its option with
            // state.selectedPlan using ==.
            PlanOptionsList(
                plansOptions = options,
                selected = state.selectedPlan,
                modifier = Modifier
                    .padding(4.dp)
                    .padding(top = 16.dp)
            ){
                onPlanSelected(it)
            }
            // A null selectedPlan, or a plan with no price but the ISP's, goes to voucher redemption.
            // A priced plan or the ISP's plan goes to subscribe, which can rely on a selected plan.
            Button(
                onClick = {
                    if (state.selectedPlan?.price == null && state.selectedPlan?.planId != "subscription_isp") onRedeem() else onSubscribe()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                enabled = !state.isLoading,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF13CB5C),
                    contentColor = Color(0xFF13CB5C),
                    disabledContainerColor = AppTheme.colors.disabled
                )
            ) {
                // The button is disabled while isLoading, so a subscribe or redeem tap cannot
                // repeat until loading clears. Its label is the selected plan's title used as a
                // key, so it follows the current selection.
                Text(localizedString(state.selectedPlan?.title ?: ""))
            }
            // The auto-renew notice is shown under the button for every plan choice.
            Text(
                text = localizedStringResource(R.string.planAutoRenewUnlessCanceled),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                color = Color(0xFFBFC0C6),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}
/**
 * A selected card gets a 3 dp primary border and an 84 dp minimum height; the others get 1 dp
 * light gray and 81 dp. Selection is decided by == against selected, so a null selected leaves
 * every card unselected.
 */
@Composable fun PlanOption(
    option: Option,
    selected: Option?,
    onOptionSelected:(Option)->Unit
) {
    val isSelected = option == selected
    val borderColor = if (isSelected) AppTheme.colors.primary else Color.LightGray
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = if (isSelected) 84.dp else 81.dp)
            .border(
                width = if (isSelected) 3.dp else 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
            .clickable {
            // Tapping the card that is already selected sends nothing, so the callback only fires
            // on an actual change.
            if (!isSelected) onOptionSelected(option)
        },
        verticalArrangement = Arrangement.Center
    ){
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio icon and tint are chosen here but drawn after the text column, which
            // places the icon at the end of the row.
            val iconRes = if (isSelected) R.drawable.radio_selected else R.drawable.radio_unselected
            val iconTint = if (isSelected) Color(0xFF13CB5C) else Color.LightGray
            // weight(1f) gives the text column all width left over by the 24 dp icon, keeping the
            // icon aligned at the end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = localizedString(option.title ?: ""),
                        color = AppTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Feature tags appear only on yearly plans. A feature with highlighted true
                    // becomes a filled pill, while false or null renders as plain text.
                    if (option.period == PeriodType.yearly) {
                        option.features?.forEach {  feature ->
                            if (feature.highlighted == true) {
                                Text(
                                    text = localizedString(feature.feature),
                                    modifier = Modifier
                                        .background(AppTheme.colors.primary, RoundedCornerShape(8.dp))
                                        .padding(horizontal = 16.dp, vertical = 2.dp),
                                    color = AppTheme.colors.onPrimary,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            } else {
                                Text(
                                    text = localizedString(feature.feature),
                                    modifier = Modifier.padding(horizontal = 4.dp),
                                    color = Color(0xFF13CB5C),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
                // The price row appears only when price is non-null, so unpriced plans show just
                // their title. A currency symbol of "€" and an amount of 5 produce "€5/", followed
                // by the localized period.
                option.price?.let {
                    // The period enum's name is used as the localization key.
                    val period = localizedString(option.period?.name ?: "")
                    Row {
                        Text(
                            text = "${option.price?.default?.currencySymbol}${option.price?.default?.amount}/",
                            color = AppTheme.colors.textPrimary,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium
                        )
                        Text(
                            text = period,
                            color = Color(0xFF94949E),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                }
            }
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = "option selector",
                modifier = Modifier.size(24.dp),
                tint = iconTint
            )
        }
    }
}

/**
 * Lazily lays out one PlanOption per entry with 10 dp gaps, giving every card the same selected
 * value and callback.
 */
@Composable fun PlanOptionsList(
    plansOptions: List<Option>,
    selected:Option?,
    modifier: Modifier = Modifier,
    onOptionSelected:(Option)->Unit
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
         items(plansOptions) { option ->
                PlanOption(option, selected, onOptionSelected)
            }
        }
}
/**
 * Connects the view model to the layout. It collects state with the lifecycle, sets system bars,
 * blocks back while loading, routes subscribe, redeem and plan taps to the model, and logs a
 * purchase event on success. It also shows the voucher overlay and hands retry and exit handlers
 * to the payment status dialog.
 */
@Composable fun SubscriptionScreen(
    model: SubscriptionsViewModel = hiltViewModel(),
    navigateUp: () -> Unit,
    subscribeSucceeded: () -> Unit,
    openPrivacyAndPolicy: () -> Unit,
    openTermsOfService: () -> Unit,
) {
    // Collection follows the lifecycle, so state updates stop being collected while the screen is
    // below STARTED.
    val state = model.uiStateFlow.collectAsStateWithLifecycle()
    // The host must be an AppCompatActivity; the billing flow launches below need this activity.
    val activity = LocalContext.current as AppCompatActivity
    val showVoucher = model.showVoucher.collectAsStateWithLifecycle()
    // The user id is read on every recomposition and passed only to VoucherScreen.
    val userId = model.userRepository.getMuid()
    // Edge-to-edge is turned off while the voucher shows, which clears the window's no-limits flag
    // in SystemBarsColor.
    SystemBarsColor(
        color = AppTheme.colors.onPrimary,
        statusBarColor = Color.Transparent,
        edgeToEdge = !showVoucher.value
    )
    // Back presses are swallowed while loading, so a running purchase cannot be left through the
    // back gesture.
    BackHandler {
        if (!state.value.isLoading) {
            navigateUp()
        }
    }
    SubscriptionContent(
        state = state.value,
        onBack = navigateUp,
        onSubscribe = {
            val userIsNotAnonymous = model.userName.isNotEmpty()
            val userServiceEligible = model.userState == "ELIGIBLE"
            if (userIsNotAnonymous && userServiceEligible) {
                // A signed-in user whose userState is "ELIGIBLE" takes the free-plan path, and the
                // routine runs in viewModelScope so it outlives this composable.
                Analytics3.get().trackEvent("supercell_select_free_plan")
                model.viewModelScope.launch {
                    ActiveSuperCellSubscriptionsRoutine(model).invoke()
                }
            } else {
                // Loading is set and any earlier failure flag is cleared before the billing UI
                // opens, which also disables the button and back handling.
                model.uiState.update { it.copy(isLoading = true, isPaymentFailed = false) }
                // Reads uiStateFlow.value rather than the collected state, so it sees the
                // selection as of the tap.
                val option = model.uiStateFlow.value.selectedPlan!!
                model.billingClientManager.launchBillingFlow(activity,option)
            }
        },
        onRedeem = {
            model.setLoading(isLoading = true)
        },
        onPlanSelected = model::updateSelectedPlan,
    )
    // Keyed on the status, so each change to PaymentSuccess logs one purchase event; a null planId
    // is logged as the text "null".
    LaunchedEffect(state.value.subscriptionStatus){
        when(state.value.subscriptionStatus) {
            is SubscriptionStatus.PaymentSuccess -> {
                Analytics3.get().track {
                    name = "success_inapp_purchase"
                    putProperty("planId", state.value.selectedPlan?.planId.toString())
                }
            }
            else -> {}
        }
    }
    // The overlay enters from half its height above and leaves by sliding fully upward.
    AnimatedVisibility(
        visible = showVoucher.value,
        enter = slideInVertically(initialOffsetY = { -it / 2 }),
        exit = slideOutVertically(targetOffsetY = { -it })
    ) {
        // onDismiss clears the loading flag that onRedeem set.
        VoucherScreen(
            userMuid = userId,
            onDismiss = {
                model.setLoading(isLoading = false)
            },
            // the subscription is fetched again before the plans are left
            redeemSucceeded = SubscribeOnSuccessAction(model, subscribeSucceeded),
            openPrivacyAndPolicy = openPrivacyAndPolicy,
            openTermsOfService = openTermsOfService,
            layoutDirection = LocalLayoutDirection.current
        )
    }
    // Arguments are positional: the dialog flag, status, loading flag, layout direction, a clear
    // callback, navigateUp, then the retry and exit handlers.
    PaymentStatusDialog(
        state.value.showSubscriptionPaymentStatus,
        state.value.subscriptionStatus,
        state.value.isLoading,
        LocalLayoutDirection.current,
        model::clearPaymentStatus,
        navigateUp,
        {
            // Retry first hides the dialog, sets loading and clears the failure flag, and then
            // picks a path from the latest state.
            Analytics3.get().trackEvent("svod_retry_payment")

            model.uiState.update {
                it.copy(isLoading = true, showSubscriptionPaymentStatus = false, isPaymentFailed = false)
            }
            val purchase = model.uiStateFlow.value.tempPurchase
            // After a ServerError with a stored purchase, the retry sends that purchase again
            // through the routine instead of starting a new charge; in every other case it reopens
            // billing for the selected plan.
            if (model.uiStateFlow.value.subscriptionStatus == SubscriptionStatus.ServerError && purchase != null) {
                model.viewModelScope.launch {
                    InnerSetActiveSubscriptionRoutine(model, purchase).invoke()
                }
            } else {
                val option = model.uiStateFlow.value.selectedPlan!!
                model.billingClientManager.launchBillingFlow(activity,option)
            }
        },
        {
            // Leaving after a successful payment logs the event before handing control to
            // subscribeSucceeded.
            Analytics3.get().trackEvent("svod_exit_successful_payment")
            subscribeSucceeded()
        }
    )
}
/**
 * One check icon followed by the text, which is localized through localizedString as a key.
 */
@Composable fun SelectionItem(text: String, modifier: Modifier = Modifier){
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
            .wrapContentSize()
            .padding(vertical = 4.dp)
            .padding(start = 8.dp)
    ) {

        Icon(
            painter = painterResource(id = R.drawable.check_selected),
            contentDescription ="selection",
            tint = Color(0xFF13CB5C)
        )
        Text(
            text = localizedString(text),
            color = AppTheme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
/**
 * Returns before remembering any state when options is null. A null globalFeatures or items list
 * renders an empty list.
 */
@Composable fun FeatureList(options: SubscriptionOptions?){
    if (options == null) return
    val expanded = rememberSaveable { mutableStateOf(false) }
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(options.globalFeatures?.items.orEmpty()) { feature->
            SelectionItem(text = feature.feature)
        }
    }

}

/**
 * Places the close button below the status bar plus 25 dp. The value returned by
 * CloseButtonContent is invoked with the Box scope as its argument.
 */
@Composable fun ContentCard(onDismiss: () -> Unit, state: SubscriptionUiState, modifier: Modifier = Modifier) {
    AppTopBar(
        modifier = modifier
            .statusBarsPadding()
            .padding(top = 25.dp)
    ){

            CloseButtonContent(state) {
                onDismiss()
            }(this)
    }
}

/**
 * A click modifier without ripple. composed gives each use its own remembered
 * MutableInteractionSource, which survives recomposition.
 */
@SuppressLint("ModifierFactoryUnreferencedReceiver")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
        onClick()
    }
    }
