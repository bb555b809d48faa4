package app.login.flow

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.ContentSource

/**
 * Navigation definitions for the sign-in screen.
 */
object SignInRoute : ContentSource {

    /** Navigation arguments for the sign-in route. */
    val signInArguments = listOf(
        navArgument("proceed_to_subscription") {
            type = NavType.BoolType
            // With this default, a link without the query value still resolves, as false.
            defaultValue = false
        },
    )

    /**
     * The placeholder in this pattern must match the argument name declared above.
     */
    val signInDeepLinks = emptyList<NavDeepLink>()
}
