/*
 * Function value that sets the given boolean state to true each time it is invoked.
 */
package tv.accedo.elevate.app

import androidx.compose.runtime.MutableState

class SetBooleanTrueAction(
    private val showBanner: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showBanner.value = true
    }
}
