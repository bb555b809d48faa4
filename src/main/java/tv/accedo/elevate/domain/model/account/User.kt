/*
 * Immutable user record of id, email and phone number, each defaulting to empty.
 */
package tv.accedo.elevate.domain.model.account

data class User (
    val userId : String = "",
    val email : String = "",
    val phoneNumber : String = "",
)
