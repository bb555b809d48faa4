/*
 * Models whether a user is signed in; only LoggedIn carries the user.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.User

sealed class AuthState {
    object Anonymous : AuthState()
    data class LoggedIn(val user: User) : AuthState()

    val isLoggedIn get() = this is LoggedIn
}
