/*
 * Logs the family-mode button click, then opens the safe-mode dialog by setting showDialog in
 * safeModeState.
 */
package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel

class ClickFamilyModeButtonAction(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        Analytics3.getInstance().logEvent("click_family_mode_button")

        val stateFlow = viewModel.safeModeState
        // The copy-and-swap is retried until no concurrent write intervenes, so other fields keep
        // their latest values.
        while (true) {
            val previous = stateFlow.value
            val updated = previous.copy(showDialog = true)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
    }
}
