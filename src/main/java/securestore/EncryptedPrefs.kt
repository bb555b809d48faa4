/*
 * Opens a named SharedPreferences through EncryptedSharedPreferences, using the CryptoKey's master
 * key, AES-256-SIV for the key names and AES-256-GCM for the values.
 */
package securestore

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences

/**
 * SharedPreferences whose keys and values are encrypted with a [CryptoKey].
 */
object EncryptedPrefs {
    /**
     * SIV is deterministic, so a given key name always encrypts to the same stored entry.
     */
    fun create(context: Context, name: String, key: CryptoKey): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            name,
            key.masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}
