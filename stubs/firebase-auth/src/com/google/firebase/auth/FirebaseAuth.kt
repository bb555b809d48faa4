/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which is not served here.
 * Only the members the app calls. A custom token (as the middleware issues one after a valid SMS code)
 * signs its "uid" in; the ID token it hands out is an unsigned JWT naming that user, which the
 * backend stand-in reads as the real backend reads a verified one. No identity provider (Google,
 * Facebook) can be reached, so a provider credential is refused. The signed-in user lives in memory.
 */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val claims = runCatching { jwtPayload(token) }.getOrNull()
        val uid = claims?.get("uid")?.jsonPrimitive?.contentOrNull
        if (uid.isNullOrEmpty()) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."))
        }
        val extra = claims["claims"] as? JsonObject
        val user = FirebaseUser(
            uid = uid,
            email = extra?.get("email")?.jsonPrimitive?.contentOrNull,
            phoneNumber = extra?.get("phone_number")?.jsonPrimitive?.contentOrNull,
            metadata = FirebaseUserMetadata(System.currentTimeMillis()),
        )
        currentUser = user
        return Tasks.forResult(AuthResult(user, null))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "No ${credential.provider} sign-in can be reached here."))

    fun signOut() {
        currentUser = null
    }

    internal fun deleted(user: FirebaseUser) {
        if (currentUser === user) currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        private fun jwtPayload(token: String): JsonObject =
            Json.parseToJsonElement(Base64.getUrlDecoder().decode(token.split('.')[1]).decodeToString()).jsonObject
    }
}

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val phoneNumber: String?,
    val metadata: FirebaseUserMetadata?,
) {
    /** An unsigned JWT (alg "none") whose user_id names this user; refreshed on request. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val header = encode(buildJsonObject { put("alg", "none"); put("typ", "JWT") })
        val payload = encode(buildJsonObject {
            put("user_id", uid)
            put("sub", uid)
            put("iat", now)
            put("exp", now + 3600)
            phoneNumber?.let { put("phone_number", it) }
        })
        return Tasks.forResult(GetTokenResult("$header.$payload."))
    }

    fun delete(): Task<Void> {
        FirebaseAuth.getInstance().deleted(this)
        return Tasks.forResult(null)
    }

    private fun encode(json: JsonObject) = Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().toByteArray())
}

class FirebaseUserMetadata(val creationTimestamp: Long)

class AuthResult(val user: FirebaseUser?, val credential: AuthCredential?)

class GetTokenResult(val token: String?)

abstract class AuthCredential {
    abstract val provider: String
}

open class FirebaseAuthException(val errorCode: String, message: String) : com.google.firebase.FirebaseException(message)

class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthRecentLoginRequiredException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)
