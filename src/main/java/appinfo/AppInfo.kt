package appinfo

import java.util.Locale

/** What a session record tells of the app: its version and the interface language of [localeCode]. */
data class AppInfo(val localeCode: String) {
    val appVersion: String get() = versionName
    val sentryId: String? get() = null
    val interfaceLanguage: String get() = Locale(localeCode).getDisplayLanguage(Locale.ENGLISH)
    val interfaceLanguageCode: String get() = localeCode

    companion object {
        /** The installed version name, set by the composition root. */
        var versionName = ""
    }
}
