/*
 * Returns a handler that branches on isEligibleSuperCellPremium from superCellState: eligible
 * users go through navigator.handleAuthState with the live auth state and view-model values,
 * others get an analytics event and an ACTION_VIEW intent for redirectionUrl. resetSuperCellState
 * runs after either branch, so the eligibility check sees the state from before the reset.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.State
import app.analytics.Analytics3 as Analytics
import app.navigation2.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.subscription.SuperCellSubscriptionState

fun SuperCellRedirectAction(
    navigator: AppNavigator,
    authState: State<AuthState>,
    viewModel: ElevateViewModel,
    context: Context,
    superCellState: State<SuperCellSubscriptionState>,
): () -> Unit = {
                                    val currentSuperCell = superCellState.value
                                    if (currentSuperCell.isEligibleSuperCellPremium) {
                                        // A non-empty stored phone number is passed as true here;
                                        // an empty one as false.
                                        navigator.handleAuthState(
                                            authState = authState.value,
                                            userPhoneNumber = viewModel.getUserPhoneNumber().isNotEmpty(),
                                            isSubscriptionFlowEnabled = viewModel.isSubscriptionFlowEnabled(),
                                            isLocalFeatureEnabled = viewModel.isLocalFeatureEnabled()
                                        )
                                    } else {
                                        Analytics.getInstance().trackEvent("supercell_go_to_supercell_app")
                                        // The URL is read again from superCellState rather than
                                        // taken from the snapshot above.
                                        val currentSuperCell = superCellState.value.redirectionUrl
                                        val uri = Uri.parse(currentSuperCell)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        // If startActivity throws, for example when no app can
                                        // handle the URL, the reset below does not run.
                                        context.startActivity(intent)
                                    }
                                    viewModel.resetSuperCellState()
                                }
