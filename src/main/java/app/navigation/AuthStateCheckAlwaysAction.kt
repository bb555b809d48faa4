/*
 * Builds an auth-state handler that always reports a phone number as present, whatever the view
 * model stores; only the current auth state and the subscription-flow and local-feature flags come
 * from live values, read on each call.
 */
package app.navigation

import androidx.compose.runtime.State
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

fun AuthStateCheckAlwaysAction(
    authState: State<AuthState>,
    viewModel: ElevateViewModel,
    navigator: AppNavigator,
): () -> Unit = {
                                    navigator.handleAuthState(
                                        authState = authState.value,
                                        userPhoneNumber = true,
                                        isSubscriptionFlowEnabled = viewModel.isSubscriptionFlowEnabled(),
                                        isLocalFeatureEnabled = viewModel.isLocalFeatureEnabled()
                                    )
                                }
