package cyneren

import androidx.compose.runtime.MutableState

/**
 * Returns a lambda that hides the calendar by setting the visibility state to false.
 */
internal fun HideCalendarAction(visibleState: MutableState<Boolean>) = {
    visibleState.value = false
}
