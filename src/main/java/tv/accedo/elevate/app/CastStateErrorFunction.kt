/*
 * A function value that forwards each state it receives to the view model's setCastStateError.
 */
package tv.accedo.elevate.app

import screen.ScreenState as CastErrorState

class CastStateErrorFunction(
    private val viewModel: ElevateViewModel,
) : (CastErrorState) -> Unit {
    override fun invoke(state: CastErrorState) {
        viewModel.setCastStateError(state)
    }
}
