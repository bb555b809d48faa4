/*
 * Supplies the content of a navigation destination as a composable. Calling it with a back stack
 * entry collects the app UI state. Once that state is usable, it renders MainScreen with the
 * callbacks, flows and helpers given at construction, plus fields read from the current state.
 * Every emission of stateFlow recomposes it, and until the state qualifies it draws nothing.
 */
package app.navigation2

import android.content.Intent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry

import app.component.ElevateUiState
import app.navigation.MainScreen

import kotlinx.coroutines.flow.StateFlow

import network.NetworkStatus
import network.NetworkStatusListener
import screen.ScreenState

import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate

class AppContentLambda(
    val stateFlow: StateFlow<ElevateUiState>,
    val viewModel: ElevateViewModel,
    val playerHelper: NetworkStatus,
    val contentHelper: NetworkStatusListener,
    val castDelegate: CastDelegate,
    val intentState: State<Intent?>,
    val authStateFlow: StateFlow<AuthState>,
    val userFlow: StateFlow<ScreenState>,
    val onUserClick: () -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onSearch: (query: String) -> Unit,
    val onRetry: () -> Unit,
    val onSeek: (positionMillis: Long, durationMillis: Long) -> Unit,
    val onIntentResult: (intent: Intent) -> Unit,
    val safeModeState: StateFlow<SafeModeActivationState>,
    val isVisible: () -> Boolean,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // collectAsState subscribes within the composition, so each new ElevateUiState re-runs
        // this function.
        val uiState = stateFlow.collectAsState()

        // Requires a status other than NO_OP or ERROR, at least one navigation item and a starting
        // page. Failing any one of these leaves the screen empty; for example, a loaded status
        // with an empty item list shows nothing.
        if (uiState.value.status != ApplicationStatus.NO_OP &&
            uiState.value.status != ApplicationStatus.ERROR &&
            !uiState.value.navigationItems.isEmpty() &&
            uiState.value.startingPage != null
        ) {
            // The VPN flag is inverted before it is passed, and startingPage!! relies on the null
            // check above.
            MainScreen(
                viewModel,
                playerHelper,
                contentHelper,
                uiState.value.status,
                !uiState.value.blockVpnConnections,
                uiState.value.vpnErrorBarDisableAfter,
                uiState.value.startingPage!!,
                uiState.value.navigationItems,
                uiState.value.subNavigationItems,
                castDelegate,
                intentState,
                authStateFlow,
                userFlow,
                onUserClick,
                onMediaClick,
                onSearch,
                onRetry,
                onSeek,
                onIntentResult,
                uiState.value.searchEnabled,
                uiState.value.recommendationsEnabled,
                uiState.value.localeCode,
                uiState.value.configuration.specialPagesEntries,
                safeModeState,
                isVisible,
            )
        }
    }
}
