package app.component

import app.analytics.Analytics3
import tv.accedo.elevate.app.ElevateViewModel

class SuperCellRemindLaterAction(private val viewModel: ElevateViewModel) {
    suspend fun execute() {
        Analytics3.getInstance().logEvent("supercell_remind_later")
        val stateFlow = viewModel.superCellState
        while (true) {
            val previous = stateFlow.value
            // Both flags reset together in one atomic update, retried on concurrent change.
            val updated = previous.copy(showDialog = false, remindLater = false)
            if (stateFlow.compareAndSet(previous, updated)) break
        }
    }
}
