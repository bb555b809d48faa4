package elevate.account

import tv.accedo.elevate.domain.model.account.Provider

/**
 * The signed-in user as the sign-in service reports it.
 */
data class AccountApiUser(
    val uid: String,
    val email: String,
    val phoneNumber: String,
    val provider: Provider,
    val creationTimestamp: Long,
)
