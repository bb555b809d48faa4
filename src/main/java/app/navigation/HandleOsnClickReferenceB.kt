/*
 * Callback that calls the view model's handleOsnClick each time it is invoked.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

class HandleOsnClickReferenceB(
    private val model: ElevateViewModel
) : () -> Unit {
    override fun invoke() {
        model.handleOsnClick()
    }

}
