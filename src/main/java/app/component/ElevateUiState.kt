package app.component

import app.navigation.SubNavigationItem
import app.theme2.MenuItem
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus

/**
 * The app-wide state that ElevateViewModel publishes: the status that routes the shell, and what
 * the loaded configuration gives the menu, the theme and the dictionary.
 */
data class ElevateUiState(
    val status: ApplicationStatus,
    val configuration: ApplicationConfiguration,
    val startingPage: MenuItem?,
    val subNavigationItems: List<SubNavigationItem>,
    val navigationItems: List<MenuItem>,
    val searchEnabled: Boolean,
    val recommendationsEnabled: Boolean,
    val minRequiredVersionAndroid: String,
    val storeUrlAndroid: String,
    val sideLoadDialogDismissible: Boolean,
    val blockVpnConnections: Boolean,
    val vpnErrorBarDisableAfter: Long,
    val localeCode: String,
) {
    val colorOverrides: Map<String, Int> get() = configuration.colorPalette
    val language: Localization get() = configuration.localization
    val playStoreUrl: String get() = storeUrlAndroid

    companion object {
        /** Before the configuration is loaded: the splash shows. */
        val Initial = ElevateUiState(
            ApplicationStatus.NO_OP, ApplicationConfiguration.EMPTY, null, emptyList(), emptyList(),
            false, false, "", "", true, false, 0L, "",
        )
    }
}
