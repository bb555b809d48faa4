/*
 * Sets the given visibility state to true whenever it is called.
 */
package cyneren

import androidx.compose.runtime.MutableState

internal class SetVisibleTrueCallback(
    private val visibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
