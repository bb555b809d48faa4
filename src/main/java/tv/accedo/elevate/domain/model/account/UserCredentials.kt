/*
 * Immutable record of a user's identity, login provider, login status and creation time.
 */
package tv.accedo.elevate.domain.model.account

/**
 * Login status defaults to GUEST when the provider is UNKNOWN and to ACTIVE otherwise, and
 * creationTimestamp has no default, so callers must pass it.
 */
data class UserCredentials(
    val id: String = "",
    val phoneNumber : String = "",
    val email : String = "",
    val loginProvider : Provider = Provider.UNKNOWN,
    val loginStatus: LoginStatus = if(loginProvider == Provider.UNKNOWN) LoginStatus.GUEST else LoginStatus.ACTIVE,
    val creationTimestamp: Long,
)
