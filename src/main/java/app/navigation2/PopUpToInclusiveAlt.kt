/*
 * Popup option that also removes the target route from the stack.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveAlt : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
