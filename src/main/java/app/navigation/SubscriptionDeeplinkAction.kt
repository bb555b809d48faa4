/*
 * Runs when the subscription deep-link graph asks where to go next, reading the view-model flags
 * and the current auth state at call time.
 */
package app.navigation

import androidx.compose.runtime.State
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionDeeplinkAction(
    private val authState: State<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: AppNavigator
) : Function0<Unit> {
    override fun invoke() {
        // With the local feature on, only popBackIfNeeded runs. Otherwise navigateAfterLogin
        // receives the auth state, whether a stored phone number is non-empty, both flags and the
        // deep-link graph's route.
        if (viewModel.isLocalFeatureEnabled()) {
            navigator.popBackIfNeeded()
        } else {
            navigator.authNavigator.navigateAfterLogin(
                authState.value,
                viewModel.getUserPhoneNumber().isNotEmpty(),
                viewModel.isSubscriptionFlowEnabled(),
                viewModel.isLocalFeatureEnabled(),
                "subscription_destination_deeplink"
            )
        }
    }
}
