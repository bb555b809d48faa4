package ui

import kotlinx.coroutines.flow.MutableStateFlow

/** A message waiting to be shown in the main screen's snackbar. */
data class SnackbarMessage(val id: Long, val message: String)

/** The queue of snackbar messages that AppNavigator shows one at a time. */
object SnackbarManager {
    val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
}
