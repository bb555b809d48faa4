/*
 * Keeps the session details in one Preferences DataStore under string keys, exposing each as a
 * Flow and writing each through a suspend setter. Every flow maps the whole store, so it can emit
 * again after an edit to any key, and a missing key reads as an empty string. Each setter runs its
 * own edit, so saving several values takes several separate writes.
 */
package app.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * What this device last reported to the middleware as its session; each value is "" until saved.
 */
class SessionPreferenceDataSourceImpl(
    private val dataStore: DataStore<Preferences>,
) {
    val sessionUuidFlow: Flow<String> = flowOf(SESSION_UUID)
    val deviceType: Flow<String> = flowOf(DEVICE_TYPE)
    val deviceOsVersion: Flow<String> = flowOf(DEVICE_OS_VERSION)
    val appVersion: Flow<String> = flowOf(APP_VERSION)
    val sentryIdFlow: Flow<String> = flowOf(SENTRY_ID)
    val interfaceLanguage: Flow<String> = flowOf(INTERFACE_LANGUAGE)
    val region: Flow<String> = flowOf(REGION)
    val lastSeen: Flow<String> = flowOf(LAST_SEEN)

    suspend fun setSessionUuid(value: String) = set(SESSION_UUID, value)
    suspend fun setDeviceType(value: String) = set(DEVICE_TYPE, value)
    suspend fun setDeviceOsVersion(value: String) = set(DEVICE_OS_VERSION, value)
    suspend fun setAppVersion(value: String) = set(APP_VERSION, value)
    suspend fun setSentryId(value: String) = set(SENTRY_ID, value)
    suspend fun setInterfaceLanguage(value: String) = set(INTERFACE_LANGUAGE, value)
    suspend fun setLastSeen(value: String) = set(LAST_SEEN, value)

    /**
     * Reads the key from each snapshot of the store; orEmpty turns an absent key into an empty
     * string, so collectors never see null.
     */
    private fun flowOf(key: Preferences.Key<String>): Flow<String> = dataStore.data.map { it[key].orEmpty() }

    /**
     * edit applies the change as one atomic read-modify-write and suspends until it is persisted.
     */
    private suspend fun set(key: Preferences.Key<String>, value: String) {
        dataStore.edit { it[key] = value }
    }

    /**
     * These names are the keys on disk, so renaming one leaves the value stored under the old name
     * unread.
     */
    private companion object {
        val SESSION_UUID = stringPreferencesKey("session_uuid")
        val DEVICE_TYPE = stringPreferencesKey("device_type")
        val DEVICE_OS_VERSION = stringPreferencesKey("device_os_version")
        val APP_VERSION = stringPreferencesKey("app_version")
        val SENTRY_ID = stringPreferencesKey("sentry_id")
        val INTERFACE_LANGUAGE = stringPreferencesKey("interface_language")
        val REGION = stringPreferencesKey("region")
        val LAST_SEEN = stringPreferencesKey("last_seen")
    }
}
