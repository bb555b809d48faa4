/*
 * Registers the "main_destination" screen in a navigation graph and supplies it with app-wide
 * state. The builder stores nothing itself: the destination's content lambda captures the view
 * model, network listeners, cast delegate, state flows and callbacks. AppContentLambda receives
 * them and returns a function, which is then called with the NavBackStackEntry that Navigation
 * passes to the composable.
 */
package app.navigation2

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.component.ElevateUiState
import kotlinx.coroutines.flow.StateFlow
import network.NetworkStatus
import network.NetworkStatusListener
import screen.ScreenState
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Adds the graph entry for "main_destination"; every flow and callback is handed to
 * AppContentLambda (MainDestinationContent), whose arguments start with applicationStateFlow
 * rather than following this signature's order.
 */
internal fun NavGraphBuilder.MainDestinationBuilder(
    viewModel: ElevateViewModel,
    connectivityManager: NetworkStatus,
    vpnDetector: NetworkStatusListener,
    castDelegate: CastDelegate,
    intentState: State<Intent?>,
    applicationStateFlow: StateFlow<ElevateUiState>,
    authStateFlow: StateFlow<AuthState>,
    castErrorFlow: StateFlow<ScreenState>,
    clearStateError: () -> Unit,
    onSubscribedUserStreamPlay: (Media) -> Unit,
    changeLanguage: (String) -> Unit,
    reloadConfiguration: () -> Unit,
    updateBookmark: (Long, Long) -> Unit,
    startActivity: (Intent) -> Unit,
    safeModeActivationState: StateFlow<SafeModeActivationState>,
    isLocalFeatureEnabled: () -> Boolean,
) {
    composable("main_destination") {
            // This call sits inside the content lambda, so AppContentLambda is called again each
            // time this destination composes. Its result is then applied to the current back-stack
            // entry, it.
            AppContentLambda(
                applicationStateFlow,
                viewModel,
                connectivityManager,
                vpnDetector,
                castDelegate,
                intentState,
                authStateFlow,
                castErrorFlow,
                clearStateError,
                onSubscribedUserStreamPlay,
                changeLanguage,
                reloadConfiguration,
                updateBookmark,
                startActivity,
                safeModeActivationState,
                isLocalFeatureEnabled,
            )(it)
    }
}
