/*
 * Holds the application's configuration as one immutable, serializable value, with defaults for
 * lists, maps, URLs, flags, timings and limits. Every property has a default except
 * resendOTPTimer, so each construction, including the EMPTY fallback, must supply that value.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.login.CountryCode

/**
 * kotlinx.serialization treats each property that has a default as optional when decoding, so a
 * missing key keeps the value written here. resendOTPTimer has no default, so input without it
 * cannot be decoded into this class.
 */
@Serializable
data class ApplicationConfiguration(
    val appName: String = "",
    val ovpPageSize: Int = 25,
    val searchMinimumLetterThreshold: Int = 3,
    val searchInvokeTimeoutMillis: Long = 150L,
    val imageResizerServiceUrl: String = "",
    val playbackContinueWatchingUpdateInterval: Int = 55,
    val continueWatchingProgressPercentage: Int = 95,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val jumpTvAppKey: String = "",
    val jumpTvEndpointUrl: String = "",
    val ovpEndpoint: String = "",
    val colorPalette: Map<String, Int> = mapOf(),
    val availableLocales: List<LocaleData> = listOf(),
    val startingPageId: String = "",
    val startingPageLoggedInId: String = "",
    val topNavigationRoutes: List<TopNavigationMenu> = listOf(),
    val localization: Localization = Localization.EMPTY,
    val subNavigationRoutes: List<SubNavigationRoute> = listOf(),
    val playbackBookmarkUpdateInterval: Long = 15L,
    val googleImaCustomVast: String = "",
    val carouselDisplayLimit: Int = 15,
    val searchEnabled: Boolean = true,
    val recommendationsEnabled: Boolean = true,
    val middlewareServiceUrl: String = "",
    val countryDataList: List<CountryCode> = listOf(),
    val minRequiredVersionAndroid: String = "",
    val storeUrlAndroid: String = "",
    val favoritesServiceUrl: String = "",
    val deliveryRuleId: String = "",
    val timeoutForRefreshingHomepage: Int = 3600,
    val sideLoadCheckEnabled: Boolean = false,
    val sideLoadDialogDismissible: Boolean = true,
    val continueWatchingBaseUrl: String = "",
    val resendOTPTimer: Int,
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val timeDelayToShowSkipIntro: Int = 0,
    val skipIntroDisplayInterval: Int = 0,
    val skipNextEpisodeCountdownTimer: Int = 0,
    val skipNextEpisodeCountDownDelay: Int = 0,
    val cuePointsFallback: String = "",
    val androidSubscriptionPlansScreen: SubscriptionOptions = SubscriptionOptions(),
    val enableSubscriptionFlow: Boolean = false,
    val blockVpnConnections: Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10L,
    val enableSafeMode: Boolean = false
) {
    companion object {
        /**
         * Shared fallback instance that keeps every other default. It passes 600 only because the
         * constructor offers no value for resendOTPTimer.
         */
        val EMPTY = ApplicationConfiguration(resendOTPTimer = 600)
    }
}
