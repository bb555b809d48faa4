/*
 * Behaves like AuthStateCheckAction and AuthStateCheckAction2: every invocation gathers the latest
 * auth state and the view model's phone and feature values and forwards them to
 * navigator.handleAuthState.
 */
package app.navigation

import androidx.compose.runtime.State
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

fun AuthStateCheckAction3(
    authState: State<AuthState>,
    viewModel: ElevateViewModel,
    navigator: AppNavigator,
): () -> Unit = {
                val currentAuthState = authState.value
                val hasUserPhone = viewModel.getUserPhoneNumber().isNotEmpty()
                val isSubscriptionFlow = viewModel.isSubscriptionFlowEnabled()
                val isLocalFeature = viewModel.isLocalFeatureEnabled()
                navigator.handleAuthState(
                    authState = currentAuthState,
                    userPhoneNumber = hasUserPhone,
                    isSubscriptionFlowEnabled = isSubscriptionFlow,
                    isLocalFeatureEnabled = isLocalFeature
                )
            }
