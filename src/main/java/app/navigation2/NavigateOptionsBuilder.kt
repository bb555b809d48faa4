/*
 * Configures popUpTo to keep its target destination and save the popped screens' state.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object NavigateOptionsBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = false
        builder.saveState = true
    }
}
