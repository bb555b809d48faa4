package app.ui.more

import tv.accedo.elevate.domain.model.account.Provider

/**
 * State of the logout and account deletion flows on the more screen.
 */
data class LogoutState(
    val isLoading: Boolean = false,
    val isLogoutSuccess: Boolean = false,
    val accountDeleted: Boolean = false,
    val isError: Boolean = false,
    val isErrorDeleteAccount: Boolean = false,
    val userIsDeleted: Boolean = false,
    val userIsDeletedOnLogout: Boolean = false,
    val recentLoginRequired: Boolean = false,
    val provider: Provider = Provider.UNKNOWN,
)
