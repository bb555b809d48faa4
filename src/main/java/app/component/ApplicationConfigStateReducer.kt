/*
 * Applies a loaded application configuration, with its navigation items and feature, version,
 * store and VPN settings, to an ElevateUiState. Because it is a function from state to state,
 * whoever holds the current state can apply it. It returns a new copy and leaves the input
 * unchanged. Every field it sets is replaced outright, so a null startingPage or empty item lists
 * overwrite earlier values.
 */
package app.component

import app.theme2.MenuItem
import app.navigation.SubNavigationItem
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * Reducer that applies the loaded application configuration to the state.
 */
internal class ApplicationConfigStateReducer(
    private val status: ApplicationStatus,
    private val configuration: ApplicationConfiguration,
    private val startingPage: MenuItem?,
    private val subNavigationItems: List<SubNavigationItem>,
    private val navigationItems: List<MenuItem>,
    private val searchEnabled: Boolean,
    private val recommendationsEnabled: Boolean,
    private val minRequiredVersionAndroid: String,
    private val storeUrlAndroid: String,
    private val sideLoadDialogDismissible: Boolean,
    private val blockVpnConnections: Boolean,
    private val vpnErrorBarDisableAfter: Long
) : (ElevateUiState) -> ElevateUiState {
    override fun invoke(state: ElevateUiState): ElevateUiState {
        // Fields not named here keep their incoming values. A new constructor parameter needs a
        // matching argument here, or it never reaches the state.
        return state.copy(
            status = status,
            configuration = configuration,
            startingPage = startingPage,
            subNavigationItems = subNavigationItems,
            navigationItems = navigationItems,
            searchEnabled = searchEnabled,
            recommendationsEnabled = recommendationsEnabled,
            minRequiredVersionAndroid = minRequiredVersionAndroid,
            storeUrlAndroid = storeUrlAndroid,
            sideLoadDialogDismissible = sideLoadDialogDismissible,
            blockVpnConnections = blockVpnConnections,
            vpnErrorBarDisableAfter = vpnErrorBarDisableAfter
        )
    }
}
