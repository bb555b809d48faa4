/*
 * Holds the user's locale code and whether downloads are limited to Wi-Fi.
 */
package tv.accedo.elevate.domain.model

data class ApplicationPreferences(
    val localeCode: String,
    val downloadOnlyOnWifi: Boolean,
)
