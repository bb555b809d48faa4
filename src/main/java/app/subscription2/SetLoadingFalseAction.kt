package app.subscription2

import androidx.compose.runtime.MutableState

/**
 * Sets the given flag to false.
 */
class SetLoadingFalseAction(private val loading: MutableState<Boolean>) : Function0<Unit> {
    /**
     * Idempotent counterpart of SetLoadingTrueAction; repeated calls leave the flag false.
     */
    override fun invoke() { loading.value = false }
}
