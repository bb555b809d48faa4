package app.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hides the player's controls a while after the last touch: resetAutoHide restarts the countdown,
 * at whose end onComplete runs; cancelling the countdown (autoHideJob) runs onCancel.
 */
open class Cancellable(
    private val scope: CoroutineScope,
    private val autoHideMs: Long,
) {
    var autoHideJob: Job? = null
    var onComplete: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    fun resetAutoHide() {
        autoHideJob?.cancel()
        autoHideJob = scope.launch {
            delay(autoHideMs)
            OnCompleteCallback(this@Cancellable).invoke()
        }.also { job ->
            job.invokeOnCompletion { cause -> if (cause != null) OnCancelCallback(this@Cancellable).invoke() }
        }
    }
}
