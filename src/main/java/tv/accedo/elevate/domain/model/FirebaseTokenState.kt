/*
 * Names the two outcomes of getting a Firebase token: error or success.
 */
package tv.accedo.elevate.domain.model

enum class FirebaseTokenState { TokenError, TokenSuccess }
