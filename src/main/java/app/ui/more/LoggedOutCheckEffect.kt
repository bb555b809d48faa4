package app.ui.more

import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.AuthState

/**
 * Calls [onLoggedOut] once logout has succeeded and the user is no longer logged in.
 */
suspend fun LoggedOutCheckEffect(
    authState: AuthState,
    onLoggedOut: () -> Unit,
    content: State<LogoutState>,
) {
    val logoutState = content.value
    // Both must hold, so a successful logout does not fire while authState still reports logged
    // in.
    if (logoutState.isLogoutSuccess && !authState.isLoggedIn) {
        onLoggedOut()
    }
}
