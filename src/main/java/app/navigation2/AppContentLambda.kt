package app.navigation2

import account.User

import android.content.Intent

import androidx.compose.runtime.Composable

import cg.e1_2

import g4.b_2

import helpers.ContentHelper
import helpers.PlayerHelper

import app.navigation.MainScreen

import n0.c3_2

import q4.h_2

import state.AppUiState

import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Bundles the flows and callbacks MainScreen needs, so one instance can serve as the composable
 * content for a navigation entry.
 */
class AppContentLambda(
    val stateFlow: e1_2<AppUiState>,
    val viewModel: ElevateViewModel,
    val playerHelper: PlayerHelper,
    val contentHelper: ContentHelper,
    val castDelegate: CastDelegate,
    val intentState: c3_2<Intent?>,
    val authStateFlow: e1_2<AuthState?>,
    val userFlow: e1_2<User?>,
    val onUserClick: (User?) -> Unit,
    val onMediaClick: (Media) -> Unit,
    val onSearch: (query: String) -> Unit,
    val onRetry: () -> Unit,
    val onSeek: (positionMillis: Long, durationMillis: Long) -> Unit,
    val onIntentResult: (intent: Intent) -> Unit,
    val safeModeState: e1_2<SafeModeActivationState>,
    val isVisible: () -> Boolean,
) {
    @Composable
    operator fun invoke(entry: h_2) {
        val uiState = b_2.c(stateFlow)

        // MainScreen is composed only when the status is neither NO_OP nor ERROR, menu items exist
        // and one is selected. Otherwise this entry draws nothing.
        if (uiState.value.applicationStatus != ApplicationStatus.NO_OP &&
            uiState.value.applicationStatus != ApplicationStatus.ERROR &&
            !uiState.value.menuItems.isEmpty() &&
            uiState.value.selectedMenuItem != null
        ) {
            MainScreen(
                viewModel,
                playerHelper,
                contentHelper,
                uiState.value.applicationStatus,
                uiState.value.premiumEnabled,
                uiState.value.lastUpdated,
                uiState.value.selectedMenuItem!!,
                uiState.value.menuItems,
                uiState.value.menuSections,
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
                uiState.value.isRtl,
                uiState.value.isOverlayMenuEnabled,
                uiState.value.title,
                uiState.value.specialPages,
                safeModeState,
                isVisible,
            )
        }
    }
}
