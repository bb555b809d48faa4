/*
 * Marks processing as started, then toggles safe mode. The current enableSafeModeSwitch decides
 * whether OFF or ON is logged and passed by name to updateSafeModeState.
 */
package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.safeMode.SafeModeValues

class EnableSafeModeSwitchCoroutine(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        val processingStateFlow = viewModel.processingState
        // Sets processingState to true whatever its previous value was, and retries until the swap
        // lands.
        while (true) {
            val value = processingStateFlow.value
            if (processingStateFlow.compareAndSet(value, true)) break
        }

        // For example, a switch that is currently true sends "OFF", and one that is false sends
        // "ON".
        val updateMode = if (viewModel.safeModeState.value.enableSafeModeSwitch) {
            Analytics3.getInstance().logEvent("switch_family_mode_off")
            SafeModeValues.OFF.name
        } else {
            Analytics3.getInstance().logEvent("switch_family_mode_on")
            SafeModeValues.ON.name
        }

        viewModel.updateSafeModeState(updateMode)
    }
}
