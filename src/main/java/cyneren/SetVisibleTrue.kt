/*
 * Sets the given visibility state to true when invoked.
 */
package cyneren

import androidx.compose.runtime.MutableState

internal class SetVisibleTrue(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
