/*
 * Shows the first message of each non-empty list from the snackbar queue as a short snackbar,
 * waits for it to close, then empties the queue.
 */
package app.navigation2

import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.flow.FlowCollector

import ui.SnackbarMessage

class StateCollector(
    val appNavigator: AppNavigator,
) : FlowCollector<List<SnackbarMessage>> {
    override suspend fun emit(value: List<SnackbarMessage>) {
        if (value.isEmpty()) return
        appNavigator.scaffoldState.snackbarHostState.showSnackbar(value.first().message, duration = SnackbarDuration.Short)

        // Empties the message queue once the snackbar is gone.
        val messages = appNavigator.snackbarManager.messages
        // Retries compareAndSet until it swaps the current list for an empty one, so messages
        // added while the snackbar was showing are cleared too.
        do {
            val current = messages.value
            val remaining = ArrayList<SnackbarMessage>()
        } while (!messages.compareAndSet(current, remaining))
    }
}
