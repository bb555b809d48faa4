/*
 * Wraps viewModel.handleOsnClick as a no-argument callback for screens to invoke.
 */
package app.navigation

import tv.accedo.elevate.app.ElevateViewModel

class OsnClickAction(
    private val viewModel: ElevateViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.handleOsnClick()
    }
}
