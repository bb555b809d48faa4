/*
 * Builds the main Compose screen: a scaffold whose bottom bar holds the cast mini controller and
 * the tab bar, a centred lock button, and a NavHost whose graph comes from AppNavGraph, with
 * banners and dialogs drawn over it. Flows from the view model, cast delegate, network listener
 * and auth are collected as Compose state, and the visible menu is derived from the auth state and
 * the configured items. One remembered AppNavigator is shared by the nav graph, the bottom bar,
 * intent handling and the root auth holder. Effects after the scaffold track the last cast media,
 * store a bookmark when a cast session ends, and clear the tracked media on disconnect.
 */
package app.navigation

import android.annotation.SuppressLint
import android.content.Intent
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.compose.material.Scaffold as AppScaffold
import androidx.compose.ui.res.stringResource
import ci.OfflineBanner
import ci.VpnWarningBanner
import connection.ConnectionState
import model.MediaItem2
import model.PlayerState
import screen.ScreenState
import app.cast.controls.CastMiniController
import app.ui.helpers.ErrorDialog
import app.infopopup.FamilyModeDialog
import app.infopopup.showDownloadDialog
import kotlinx.coroutines.flow.StateFlow
import app.theme.ElevateLocals
import app.component.SystemBarsColor
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate
import tv.app1001.android.R
import network.NetworkStatus
import network.NetworkStatusListener
import model.CastConnectionState
import app.theme2.MenuItem
import app.theme2.MoreNavItem
import app.navigation2.AppNavigator
import app.navigation2.LocalAuthNavigator
import androidx.compose.runtime.SideEffect
import ui.SnackbarManager

/**
 * Most parameters pass straight into AppNavGraph, the banners or the cast effects; the flows are
 * collected here so that each emission recomposes the screen.
 */
@SuppressLint("StateFlowValueCalledInComposition")

@Composable
fun MainScreen(
    viewModel: ElevateViewModel,
    connectivityManager: NetworkStatus,

    vpnDetector: NetworkStatusListener,
    applicationStatus: ApplicationStatus,
    isVisible: Boolean,
    time: Long,
    startingDestination: MenuItem,
    navigationMenuItems: List<MenuItem>,
    subNavigationItems: List<SubNavigationItem>,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    authStateFlow: StateFlow<AuthState>,
    castErrorFlow: StateFlow<ScreenState>,
    updateCastErrorFlow: () -> Unit,
    openPlayer: (Media) -> Unit,
    onNewLanguageSet: (String) -> Unit,
    onRetryAppInit: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    onLaunchCastExpandedView: (Intent) -> Unit,
    isPlayerFullScreen: Boolean,
    isPlayerBottomSheet: Boolean,
    localeCode: String,
    specialPagesEntries: SpecialPagesEntries,
    safeModeActivationState: StateFlow<SafeModeActivationState>,
    isSubscribed: () -> Boolean,
) {
    // The status bar takes the theme background while the navigation bar stays transparent over
    // the content.
    val colorPalette = ElevateLocals.colorPalette.current

    SystemBarsColor(
        statusBarColor = colorPalette.background,
        navigationBarColor = Color.Transparent
    )

    // Keyed on Unit, so the observation starts once while MainScreen stays in composition rather
    // than on every recomposition, and its coroutine is cancelled when MainScreen leaves.
    LaunchedEffect(Unit) {
        viewModel.observeAppState()
    }
    // With an empty menu nothing below is composed, so no scaffold, navigator or cast effects
    // exist until items arrive; the bar colours and the effect above still run.
    if (navigationMenuItems.isEmpty()) return

    val scaffoldState = rememberScaffoldState()
    val navController = rememberNavController()
    // read so that the navigator is recreated on configuration changes
    LocalConfiguration.current
    val resources = LocalContext.current.resources
    val coroutineScope = rememberCoroutineScope()
    // The keys match the constructor arguments, so the navigator survives recomposition and is
    // rebuilt only when one of its inputs is replaced.
    val appNavigator = remember(
        scaffoldState,
        navController,
        SnackbarManager,
        resources,
        coroutineScope
    ) { AppNavigator(scaffoldState, navController, SnackbarManager, resources, coroutineScope) }
    // the premium gate of the root composition leads through this screen's navigator
    val rootAuthNavigator = LocalAuthNavigator.current
    // SideEffect runs after every successful composition, so the root holder always points at the
    // latest navigator's auth navigator; nothing happens when no holder is provided.
    SideEffect { rootAuthNavigator?.value = appNavigator.authNavigator }

    val castState = castDelegate.stateFlow.collectAsState()
    // The flow from observe() is remembered per connectivityManager so recomposition does not
    // recreate it; currentState() supplies the value used before the first emission.
    val networkStatus = remember(connectivityManager) { connectivityManager.observe() }.collectAsState(connectivityManager.currentState())
    // The VPN check is repeated only when the network status changes; between changes the cached
    // result is reused and nothing here writes to it.
    val vpnStatus = remember(networkStatus.value) { mutableStateOf(vpnDetector.isVpnActive()) }
    val authState = authStateFlow.collectAsState()
    val castErrorApiState = castErrorFlow.collectAsState()
    val superCellSubscriptionState = viewModel.superCellSubscriptionState.collectAsState()
    // last media seen on the cast device
    val lastCastMedia = remember { mutableStateOf(MediaItem2.EMPTY) }
    val safeModeState = safeModeActivationState.collectAsState()
    val context = LocalContext.current
    // Example of the filter: a loggedInOnly item is dropped for a logged-out user, an item with
    // neither flag is always kept, and an item with both flags set matches one clause in either
    // state and is kept.
    val menuItems = remember(authState.value, navigationMenuItems) {
        derivedStateOf {
            var items: List<MenuItem> = navigationMenuItems.filter { item ->
                (item.loggedInOnly && authState.value.isLoggedIn) ||
                    (item.loggedOutOnly && !authState.value.isLoggedIn) ||
                    (!item.loggedInOnly && !item.loggedOutOnly)
            }
            // with more than five entries, the "more" entry takes the fifth slot
            if (items.size > 5) {
                // Example: six filtered items become seven, with the more entry at index 4 and the
                // former fifth and sixth items moved to indexes 5 and 6.
                items = items.toMutableList().apply { add(4, MoreNavItem.moreItem) }
            }
            // the first entry leads to the starting destination when that one is not part of the menu
            if (!items.contains(startingDestination)) {
                // Only the page id and route of the first entry are replaced; its other fields
                // stay as they were.
                items = items.mapIndexed { index, item ->
                    if (index == 0) {
                        item.copy(
                            page = item.page.copy(id = startingDestination.page.id),
                            route = startingDestination.route
                        )
                    } else {
                        item
                    }
                }
            }
            items
        }
    }

    val currentBackStackEntry = appNavigator.navController.currentBackStackEntryAsState()
    // Until the nav graph has a back stack entry, the route falls back to the first menu route,
    // and to "noop" when the menu is empty.
    val route = currentBackStackEntry.value?.destination?.route
        ?: menuItems.value.firstOrNull()?.route
        ?: "noop"

    // index of the current tab, -1 when the route is not one of the first five entries
    val selectedItem = remember(currentBackStackEntry.value) {
        derivedStateOf(structuralEqualityPolicy()) {
            // Matching is by prefix and the first match wins, so a nested route such as "home/123"
            // selects the entry whose route is "home".
            val index = menuItems.value.map { it.route }.indexOfFirst { route.startsWith(it) }
            // A match at index 5 or later, or no match at all (indexOfFirst gives -1), both yield
            // -1.
            if (index <= 4) index else -1
        }
    }

    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        scaffoldState = appNavigator.scaffoldState,
        bottomBar = {
            if (networkStatus.value == ConnectionState.Available && applicationStatus == ApplicationStatus.ACTIVE) {
                Column {
                    CastMiniController(
                        modifier = Modifier.fillMaxWidth(),
                        castDelegate = castDelegate,
                        onLaunchCastExpandedView = onLaunchCastExpandedView
                    )
                    BottomNavigationBar(appNavigator, menuItems.value)
                }
            }
        },
        snackbarHost = { SnackbarHost(it) },
        floatingActionButton = {
            if (authState.value.isLoggedIn) {
                // The lock button needs all of these: a logged-in user, safe mode enabled, the
                // first tab selected, the safe mode switch not enabled, and no super cell premium
                // eligibility. Its click opens the safe mode dialog through the view model.
                if (safeModeState.value.isSafeModeEnable &&
                    selectedItem.value == 0 &&
                    !safeModeState.value.enableSafeModeSwitch &&
                    !superCellSubscriptionState.value.isEligibleSuperCellPremium
                ) {
                    val cornerRadius = 16.dp
                    FloatingActionButton(
                        onClick = { viewModel.showSafeModeDialog() },
                        modifier = Modifier
                            .wrapContentSize()
                            .border(1.5.dp, ElevateLocals.colorPalette.current.accent, RoundedCornerShape(cornerRadius)),
                        shape = RoundedCornerShape(cornerRadius),
                        backgroundColor = ElevateLocals.colorPalette.current.background
                    ) {
                        Icon(Icons.Filled.Lock, contentDescription = null)
                    }
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
        isFloatingActionButtonDocked = false,
    ) { innerPaddingModifier ->
        NavHost(
            navController = appNavigator.navController,
            startDestination = "navigation_destination",
            modifier = Modifier.padding(innerPaddingModifier)
        ) {
            // AppNavGraph returns a builder that is applied to the NavHost's graph builder;
            // NavHost requires "navigation_destination" to be a route registered in that graph.
            AppNavGraph(
                homePage = startingDestination,
                pageItems = navigationMenuItems,
                entries = subNavigationItems,
                navigator = appNavigator,
                isLoggedIn = isSubscribed,
                viewModel = viewModel,
                onOpenPlayer = openPlayer,
                autoPlay = isPlayerBottomSheet,
                showBottomBar = isPlayerFullScreen,
                onLanguageSelected = onNewLanguageSet,
                onRetryAppInit = onRetryAppInit,
                authState = authState,
                startRoute = localeCode,
                specialPages = specialPagesEntries,
                pageListState = menuItems,
                subscriptionState = superCellSubscriptionState
            )(this)
        }
        // The banners are drawn after the NavHost inside the same content, so they overlay it; the
        // offline banner only receives whether the network is available.
        OfflineBanner(innerPaddingModifier, networkStatus.value == ConnectionState.Available)
        // The VPN warning is shown only while a VPN is detected and isVisible is true.
        VpnWarningBanner(innerPaddingModifier, vpnStatus.value && isVisible, time)

        // Only the geo-block and Brightcove states show a dialog; closing it calls
        // updateCastErrorFlow, and every other state draws nothing.
        when (castErrorApiState.value) {
            ScreenState.GeoBlock -> ErrorDialog(
                description = stringResource(R.string.geoblockContentErrorDescription),
                buttonLabel = stringResource(R.string.close),
                onClick = { updateCastErrorFlow() }
            )
            ScreenState.BrightcoveError -> ErrorDialog(
                description = stringResource(R.string.videoPlayerContentUnavailable),
                buttonLabel = stringResource(R.string.close),
                onClick = { updateCastErrorFlow() }
            )
            else -> Unit
        }

        // On confirm, a logged-in user gets a SuperCellRedirectAction that is built and invoked at
        // click time with the current state; any other user is sent to login.
        FamilyModeDialog(
            showDialog = superCellSubscriptionState.value.showSuperCellDialog,
            onCloseDialog = ExitSuperCellAction(viewModel),
            inProgress = superCellSubscriptionState.value.isEligibleSuperCellPremium,
            onRemindMeLater = SuperCellRemindLaterRef(viewModel),
            onConfirm = {
                if (authState.value.isLoggedIn) {
                    SuperCellRedirectAction(appNavigator, authState, viewModel, context, superCellSubscriptionState)()
                } else {
                    appNavigator.navigateToLogin()
                }
            }
        )
        // The dialog's visibility follows the safe mode state, and all three callbacks are
        // references bound to the view model.
        showDownloadDialog(
            safeModeState.value.showSafeModeDialog,
            onDismiss = DismissSafeModeDialogRef(viewModel),
            onExit = ExitFamilyModeReference(viewModel),
            onConfirm = EnableSafeModeSwitchRef(viewModel)
        )
    }

    // The handler receives the current intent on every recomposition, together with the same
    // remembered navigator.
    IntentHandler(intentState.value, appNavigator)

    // A non-empty media item is always recorded; an EMPTY item is recorded only when the player
    // state is UNKNOWN, which clears the tracked media.
    LaunchedEffect(castState.value.playback.mediaItem) {
        if (castState.value.playback.mediaItem != MediaItem2.EMPTY ||
            castState.value.playback.playerState == PlayerState.UNKNOWN
        ) {
            lastCastMedia.value = castState.value.playback.mediaItem
        }
    }

    // once casting has ended, the last known position is stored as a bookmark
    LaunchedEffect(castState.value.session) {
        // Keyed on the session, so this also runs on first composition; position and duration must
        // both be positive, so a session that ends before any playback progress writes no
        // bookmark.
        if (castState.value.session == null &&
            castState.value.playback.currentPosition > 0L &&
            castState.value.playback.duration > 0L
        ) {
            val playback = castState.value.playback
            updateBookmark(playback.currentPosition, playback.duration)
        }
    }

    LaunchedEffect(
        castState.value.connectionState,
        castState.value.session,
        castState.value.playback.playerState
    ) {
        // With no connection and no session the tracked media is cleared; in a suspended or
        // disconnected session it is cleared only while an item is tracked and the player reports
        // PLAYING.
        if (castState.value.connectionState != CastConnectionState.NOT_CONNECTED || castState.value.session != null) {
            if (castState.value.session?.isSuspended == true || castState.value.session?.isDisconnected == true) {
                if (lastCastMedia.value != MediaItem2.EMPTY &&
                    castState.value.playback.playerState == PlayerState.PLAYING
                ) {
                    lastCastMedia.value = MediaItem2.EMPTY
                }
            }
        } else {
            lastCastMedia.value = MediaItem2.EMPTY
        }
    }
}

@Composable
fun BottomNavigationBar(
    navigator: AppNavigator,
    items: List<MenuItem>
) {

    val context = LocalContext.current
    val currentBackStackEntry = navigator.navController.currentBackStackEntryAsState()
    val route = currentBackStackEntry.value?.destination?.route
        ?: items.firstOrNull()?.route
        ?: "noop"
    // Uses the same index rule as MainScreen, but is also keyed on items, so the index follows
    // changes to the menu list.
    val currentIndex = remember(currentBackStackEntry.value, items) {
        derivedStateOf(structuralEqualityPolicy()) {
            val index = items.map { it.route }.indexOfFirst { route.startsWith(it) }
            if (index <= 4) index else -1
        }
    }
    // The predicate is remembered per route; prefix matching keeps a tab highlighted on its nested
    // routes.
    val isSelected = remember(route) { { itemRoute: String -> route.startsWith(itemRoute) } }
    // the bar is hidden on routes that are not one of the first five entries
    if (currentIndex.value != -1) {
        BottomNavigation(
            modifier = Modifier,
            backgroundColor = ElevateLocals.colorPalette.current.background,
            contentColor = ElevateLocals.colorPalette.current.colorOnBackground
        ) {
            // BottomNavItemsContent returns a function that is applied to the BottomNavigation row
            // scope; the context is passed on to the items.
            BottomNavItemsContent(items, { menuItem -> isSelected(menuItem.route) }, navigator, context)(this)
        }
    }
}
