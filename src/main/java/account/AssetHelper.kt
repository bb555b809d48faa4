package account

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.datasource.UserAppPreferencesDataSourceImpl
import assets.AssetHelperContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.domain.model.ApplicationPreferences

/**
 * The user's app preferences (interface language, downloads on Wi-Fi only) as a flow, over the
 * store of [UserAppPreferencesDataSourceImpl].
 */
class AssetHelper(val userAppPreferences: UserAppPreferencesDataSourceImpl) : AssetHelperContract {

    override val applicationPreferences: Flow<ApplicationPreferences> =
        userAppPreferences.dataStore.data.map {
            ApplicationPreferences(
                localeCode = it[UserAppPreferencesDataSourceImpl.LOCALE_CODE]
                    ?: UserAppPreferencesDataSourceImpl.DEFAULT_LOCALE_CODE,
                downloadOnlyOnWifi = it[DOWNLOAD_ONLY_ON_WIFI] ?: false,
            )
        }

    override suspend fun setDownloadOnlyOnWifi(enabled: Boolean) {
        userAppPreferences.dataStore.edit { it[DOWNLOAD_ONLY_ON_WIFI] = enabled }
    }

    /** Stores the "download only on wifi" setting, as the mobile-data dialog's answer sets it. */
    suspend fun setDownloadOnMobileData(downloadOnlyOnWifi: Boolean) = setDownloadOnlyOnWifi(downloadOnlyOnWifi)

    companion object {
        val DOWNLOAD_ONLY_ON_WIFI = booleanPreferencesKey("download_only_on_wifi")
    }
}
