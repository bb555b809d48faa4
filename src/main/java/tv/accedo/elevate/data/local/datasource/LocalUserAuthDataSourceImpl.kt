/*
 * Keeps the user's id, phone number, email, login provider and creation timestamp in an encrypted
 * SharedPreferences file, and rebuilds a UserCredentials from those keys on every read. All reads
 * go through the private userCredentials extension, which turns a missing string key into an empty
 * string. The credentials flow first emits the stored value, then a fresh snapshot after each
 * preference change, so writes from updateUser, setFullPhoneNumber and clearUserData reach
 * collectors.
 */
package tv.accedo.elevate.data.local.datasource

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import app.account.UserSessionStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import securestore.CryptoKey
import securestore.EncryptedPrefs
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * Local storage utilising SharedPreferences
 */
internal class LocalUserAuthDataSourceImpl(
    private val applicationContext: Context,
) : UserSessionStore {

    private val sharedPreferences: SharedPreferences = EncryptedPrefs.create(
        applicationContext,
        "user_auth_prefs",
        CryptoKey.Builder(applicationContext).run {
            configure()
            build()
        },
    )

    override fun getUserCredentials(): UserCredentials =
        sharedPreferences.userCredentials()

    override fun getUserCredentialsFlow(): Flow<UserCredentials> = userCredentialsFlow

    /**
     * Each collector gets its own listener, and the unlimited buffer means the listener's trySend
     * never fails for lack of space, so a slow collector still receives every snapshot.
     */
    private val userCredentialsFlow: Flow<UserCredentials> = channelFlow {
        // Registering preference change callback, unregistered when the flow is closed.
        val listener: OnSharedPreferenceChangeListener = OnSharedPreferenceChangeListener { changedPreferences, _ ->
            trySend(changedPreferences.userCredentials())
        }
        // Registering before the first send means a write that lands between the two still
        // produces a later snapshot.
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        send(sharedPreferences.userCredentials())
        // The lambda keeps a strong reference to the listener, which SharedPreferences holds only
        // weakly, until collection is cancelled.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }.buffer(Channel.UNLIMITED)

    /**
     * Get user credentials from shared preferences instance
     */
    private fun SharedPreferences.userCredentials(): UserCredentials {
        return UserCredentials(
            id = userId(this),
            phoneNumber = phoneNumber(this),
            loginProvider = provider(this),
            email = email(this),
            creationTimestamp = creationTimestamp(this),
        )
    }

    override suspend fun setFullPhoneNumber(fullPhoneNumber: String) {
        sharedPreferences.edit {
            putString(KEY_PHONE, fullPhoneNumber)
        }
    }

    override suspend fun updateUser(userCredentials: UserCredentials) {
        sharedPreferences.edit {
            putString(KEY_USER_ID, userCredentials.id)
            // An empty phone number leaves the stored one in place, so a number saved by
            // setFullPhoneNumber survives an update whose phoneNumber is "".
            if (userCredentials.phoneNumber.isNotEmpty()) {
                putString(KEY_PHONE, userCredentials.phoneNumber)
            }
            putString(KEY_EMAIL, userCredentials.email)
            // The provider is stored as its name string and turned back into a Provider by
            // provider() on read.
            putString(KEY_PROVIDER, userCredentials.loginProvider.name)
            putLong(KEY_CREATION_TIMESTAMP, userCredentials.creationTimestamp)
        }
    }

    override suspend fun clearUserData() {
        // Keys are overwritten with empty strings rather than removed, and the creation timestamp
        // restarts at the current time.
        sharedPreferences.edit {
            putString(KEY_USER_ID, "")
            putString(KEY_PHONE, "")
            putString(KEY_EMAIL, "")
            putString(KEY_PROVIDER, "")
            putLong(KEY_CREATION_TIMESTAMP, System.currentTimeMillis())
        }
    }

    companion object {
        private const val KEY_USER_ID = "auth_usr_id"
        private const val KEY_PHONE = "auth_phone"
        private const val KEY_EMAIL = "auth_mail"
        private const val KEY_PROVIDER = "auth_provider"
        private const val KEY_CREATION_TIMESTAMP = "creation_timestamp"

        private fun userId(prefs: SharedPreferences): String = prefs.getString(KEY_USER_ID, "") ?: ""

        private fun phoneNumber(prefs: SharedPreferences): String = prefs.getString(KEY_PHONE, "") ?: ""

        private fun email(prefs: SharedPreferences): String = prefs.getString(KEY_EMAIL, "") ?: ""

        private fun provider(prefs: SharedPreferences) = Provider.getProvider(prefs.getString(KEY_PROVIDER, "") ?: "")

        /**
         * With no stored timestamp, the current time is returned, so two reads can differ.
         */
        private fun creationTimestamp(prefs: SharedPreferences) = prefs.getLong(KEY_CREATION_TIMESTAMP, System.currentTimeMillis())
    }
}
