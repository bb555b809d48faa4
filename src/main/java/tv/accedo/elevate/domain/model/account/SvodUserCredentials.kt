/*
 * Carries a nullable custom token and a nullable error message, both defaulting to empty.
 */
package tv.accedo.elevate.domain.model.account

data class SvodUserCredentials(
    val customToken: String? = "",
    val error: String? = "",
)
