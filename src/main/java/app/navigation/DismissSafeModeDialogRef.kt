/*
 * Returns a no-argument callback that calls the view model's onDismissSafeModeDialog each time it
 * is invoked.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

fun DismissSafeModeDialogRef(
    viewModel: ElevateViewModel,
): () -> Unit = { 
                                    viewModel.onDismissSafeModeDialog()
                                }
