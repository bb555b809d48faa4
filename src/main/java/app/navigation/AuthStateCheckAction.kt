/*
 * Builds a no-argument handler that, on each call, reads the current auth state and three
 * view-model values and hands them to navigator.handleAuthState. Because authState.value is read
 * inside the lambda, a handler built once still passes the state that holds at the moment it runs.
 */
package app.navigation

import androidx.compose.runtime.State
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

fun AuthStateCheckAction(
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
