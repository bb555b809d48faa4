package securestore

import android.content.Context
import androidx.security.crypto.MasterKey

/**
 * The key that encrypts an [EncryptedPrefs] file, kept in the Android keystore.
 */
class CryptoKey private constructor(internal val masterKey: MasterKey) {

    class Builder(context: Context) {
        private val builder = MasterKey.Builder(context)

        /**
         * AES-256 in GCM mode.
         */
        fun configure() {
            builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        }

        fun build(): CryptoKey = CryptoKey(builder.build())
    }
}
