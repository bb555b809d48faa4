package click

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A click handler that takes one click and ignores the ones that follow within [windowMillis], so a
 * double tap on a button acts once.
 */
fun <T> debounceClick(scope: CoroutineScope, windowMillis: Long = 500L, onClick: (T) -> Unit): (T) -> Unit {
    var window: Job? = null
    return { value ->
        if (window?.isActive != true) {
            window = scope.launch { delay(windowMillis) }
            onClick(value)
        }
    }
}
