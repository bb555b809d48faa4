/*
 * Navigation option that makes popUpTo also remove the target destination itself.
 */
package tv.accedo.elevate.app

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveLambda : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        options.inclusive = true
    }
}
