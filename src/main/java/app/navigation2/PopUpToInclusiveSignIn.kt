package app.navigation2

import q4.i0_2

/**
 * Sets a to true; passed to a() for the sign-in route.
 */
object PopUpToInclusiveSignIn : (i0_2) -> Unit {
    override fun invoke(popUpToBuilder: i0_2) {
        popUpToBuilder.a = true
    }
}
