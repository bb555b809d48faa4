/*
 * Closes the safe-mode dialog and clears enableSafeModeSwitch in one atomic update, then logs the
 * cancel event.
 */
package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel

class DismissSafeModeDialogAction(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        val stateFlow = viewModel.safeModeState
        // Loops because compareAndSet fails when another writer changed the state after it was
        // read.
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(
                showDialog = false,
                enableSafeModeSwitch = false
            )
            if (stateFlow.compareAndSet(previous, updated)) break
        }

        Analytics3.getInstance().logEvent("cancel_family_mode_popup")
    }
}
