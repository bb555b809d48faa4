/*
 * Returns a no-argument callback that calls the view model's onEnableSafeModeSwitch each time it
 * is invoked.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

fun EnableSafeModeSwitchRef(
    viewModel: ElevateViewModel,
): () -> Unit = { 
                                        viewModel.onEnableSafeModeSwitch()
                                    }
