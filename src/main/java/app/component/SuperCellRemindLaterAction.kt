package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel

class SuperCellRemindLaterAction(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        Analytics3.getInstance().logEvent("supercell_remind_later")
        val stateFlow = viewModel.superCellMutableState
        while (true) {
            val previous = stateFlow.value
            // Both flags updated together in one atomic update, retried on concurrent change.
            val updated = previous.copy(showSuperCellDialog = false, remindLater = true)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
    }
}
