package app.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.account.ContentRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The user's app preferences: interface language, the middleware's device id (muid) and whether the
 * user holds an active subscription. The plain getters block until the store is read.
 */
class UserAppPreferencesDataSourceImpl(
    val dataStore: DataStore<Preferences>,
) : ContentRepository {

    override fun getLocaleCode(): String = read()[LOCALE_CODE] ?: DEFAULT_LOCALE_CODE

    fun getMuid(): String = read()[MUID].orEmpty()

    suspend fun setMuid(muid: String) {
        dataStore.edit { it[MUID] = muid }
    }

    fun isUserSubscribed(): Boolean = read()[IS_SUBSCRIBED] ?: false

    suspend fun updateIsOSNSubscript(isSubscript: Boolean) {
        dataStore.edit { it[IS_SUBSCRIBED] = isSubscript }
    }

    /** Forgets what the signed-out user held: the subscription flag. */
    suspend fun clear() {
        dataStore.edit { it.remove(IS_SUBSCRIBED) }
    }

    private fun read(): Preferences = runBlocking { dataStore.data.first() }

    companion object {
        val LOCALE_CODE = stringPreferencesKey("locale_code")
        val MUID = stringPreferencesKey("muid")
        val IS_SUBSCRIBED = booleanPreferencesKey("is_subscribed")
        const val DEFAULT_LOCALE_CODE = "en"
    }
}
