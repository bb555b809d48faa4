/*
 * Callback that sends the present auth state and the view model's flags to the navigator's
 * handleAuthState whenever it is invoked.
 */
package app.navigation

import androidx.compose.runtime.State
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class AuthStateUpdateActionC(
    private val authState: State<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        // The phone argument is a Boolean: true when getUserPhoneNumber is non-empty, false for an
        // empty string.
        navigator.handleAuthState(
            authState = authState.value,
            userPhoneNumber = viewModel.getUserPhoneNumber().isNotEmpty(),
            isSubscriptionFlowEnabled = viewModel.isSubscriptionFlowEnabled(),
            isLocalFeatureEnabled = viewModel.isLocalFeatureEnabled()
        )
    }
}
