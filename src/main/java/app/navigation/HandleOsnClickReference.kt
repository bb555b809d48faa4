/*
 * Zero-argument callback that forwards every invocation to the view model's handleOsnClick.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

class HandleOsnClickReference(
    private val model: ElevateViewModel
) : () -> Unit {
    override fun invoke() {
        model.handleOsnClick()
    }
}
