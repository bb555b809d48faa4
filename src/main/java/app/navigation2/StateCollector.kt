package app.navigation2

import cg.g

import h0.j6_2

import ui.SnackbarMessage

class StateCollector(
    val appNavigator: AppNavigator,
) : g<List<SnackbarMessage>> {
    override suspend fun emit(value: List<SnackbarMessage>) {
        // Empty lists are ignored, so the emission caused by clearing the queue shows no snackbar.
        if (value.isEmpty()) return
        appNavigator.scaffoldState.b.a(null, j6_2.Short)

        // Empties the message queue once the snackbar is gone.
        val messages = appNavigator.snackbarManager.messages
        do {
            val current = messages.value
            val remaining = ArrayList<SnackbarMessage>()
        } while (!messages.d(current, remaining))
    }
}
