/*
 * Holds profile screen state: loading and logout flags, an optional error message, the chosen and
 * offered locales, and the Wi-Fi-only setting.
 */
package app.feature.language

import tv.accedo.elevate.domain.model.cms.LocaleData

data class ProfileState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val error: String? = null,
    val selectedLocale: LocaleData = LocaleData("", ""),
    val availableLocales: List<LocaleData> = emptyList(),
    val isDownloadOnlyOnWifi: Boolean = false
) {
    companion object {
        /**
         * This matches ProfileState(), since every argument repeats a constructor default.
         */
        val Default = ProfileState(
            selectedLocale = LocaleData("", ""),
            availableLocales = emptyList(),
            isDownloadOnlyOnWifi = false,
        )
    }
}
