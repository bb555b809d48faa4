/*
 * Closes the safe-mode dialog and clears enableSafeModeSwitch with a retried compareAndSet,
 * logging nothing, unlike DismissSafeModeDialogAction.
 */
package app.component

import tv.accedo.elevate.app.ElevateViewModel

class ExitFamilyModeDialogAction(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        val stateFlow = viewModel.safeModeState
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(showDialog = false, enableSafeModeSwitch = false)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
    }
}
