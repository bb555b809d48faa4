/*
 * Returns a callback that calls the view model's onSuperCellRemindMeLaterDialog each time it is
 * invoked.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

fun SuperCellRemindLaterRef(
    viewModel: ElevateViewModel,
): () -> Unit = { 
                                    viewModel.onSuperCellRemindMeLaterDialog()
                                }
