/*
 * Returns an exit handler that first calls resetSuperCellState, then reads
 * superCellSubscriptionState and tracks one of two analytics events according to
 * isEligibleSuperCellPremium. The check runs after the reset, so the event chosen reflects the
 * state the reset leaves behind.
 */
package app.navigation

import app.analytics.Analytics3 as Analytics
import tv.accedo.elevate.app.ElevateViewModel

fun ExitSuperCellAction(
    viewModel: ElevateViewModel,
): () -> Unit = {
                                    viewModel.resetSuperCellState()
                                    val currentSuperCell = viewModel.superCellSubscriptionState.value
                                    if (currentSuperCell.isEligibleSuperCellPremium) {
                                        Analytics.getInstance().trackEvent("supercell_exit_claim")
                                    } else {
                                        Analytics.getInstance().trackEvent("supercell_exit_go_to_supercell_app")
                                    }
                                }
