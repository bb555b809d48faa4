package app.ui.more

import tv.accedo.elevate.domain.model.AuthState

/**
 * Calls [onLoggedOut] once logout has succeeded and the user is no longer logged in.
 */
suspend fun LoggedOutCheckEffect(
    authState: AuthState,
    onLoggedOut: () -> Unit,
    content: n0.c3_2<LogoutState>,
) {
    val logoutState = getSettingsState(content)
    // Both must hold, so a successful logout does not fire while authState still reports logged
    // in.
    if (logoutState.isLogoutSuccess && !authState.isLoggedIn) {
        onLoggedOut()
    }
}
