package app.subscription2

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to true.
 */
class SetLoadingTrueAction(private val loading: MutableState<Boolean>) : Function0<Unit> {
    /**
     * Idempotent: calling it repeatedly leaves the flag true.
     */
    override fun invoke() { loading.value = true }
}
