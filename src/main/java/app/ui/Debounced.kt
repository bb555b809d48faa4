package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A click handler that runs [onClick] in [scope] and ignores further clicks until it has run and
 * [windowMillis] have passed, so a double tap submits once.
 */
fun debounced(scope: CoroutineScope, windowMillis: Long = 500, onClick: () -> Unit): () -> Unit {
    var job: Job? = null
    return {
        if (job?.isActive != true) {
            job = scope.launch {
                onClick()
                delay(windowMillis)
            }
        }
    }
}
