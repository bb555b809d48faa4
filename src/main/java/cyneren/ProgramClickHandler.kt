/*
 * Binds a Program to a click callback, making it a no-argument action.
 */
package cyneren

import tv.accedo.elevate.domain.model.Program

class ProgramClickHandler(
    private val onClick: (Program) -> Unit,
    private val program: Program
) : () -> Unit {
    override fun invoke() {
        onClick(program)
    }
}
