/*
 * Composable content for the settings destination. On each composition it turns the item's page
 * navigation menus into menu entries. It then passes those entries, the current auth state, the
 * safe-mode flow and the click callbacks to SettingsScreen, and finally records a settings
 * tracking event.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.di.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.theme2.EventTracker
import app.theme2.MenuItem
import app.tracking.trackEvent
import app.ui.more.SettingsScreen
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.safeMode.SafeModeActivationState

class SettingsScreenContent(
    private val item: MenuItem,
    private val authState: State<AuthState>,
    private val safeModeState: StateFlow<SafeModeActivationState>,
    private val onLanguageSelected: (String, Boolean) -> Unit,
    private val onSignInClick: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val onBackClick: () -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Each menu goes through a new EventTracker mapping, and entries with an empty title are
        // dropped, so they are never passed to SettingsScreen.
        val menuItems = item.page.navigationMenus
            .map { EventTracker().map(it) }
            .filter { it.title.isNotEmpty() }

        SettingsScreen(
            viewModel = hiltViewModel(),
            authState = authState.value,
            isSafeModeEnable = safeModeState,
            moreNavMenus = menuItems,
            onNavItemClick = remember(onLanguageSelected) {
                // This is remembered with onLanguageSelected as its key, so the wrapper is rebuilt
                // only when that callback changes. A tapped entry reports its route with true.
                ItemSelectionCallback(onLanguageSelected)
            },
            onLoginClick = onSignInClick,
            onLogoutSuccess = onSettingsClick,
            onEnableSafeModeSwitch = onBackClick,
        )

        // This runs on every composition of this content, not only the first, and always after
        // SettingsScreen has been emitted.
        trackEvent("Settings", "settings")
    }
}
