/*
 * Picks where to go once sign-in finishes, from the auth state and three flags, and clears the
 * back stack up to an optional targetRoute. Logged-in users go to the subscription or phone-number
 * screen, or simply go back. Logged-out users are sent to sign-in. Each navigate call pops up to
 * and including a fallback route when targetRoute is null.
 */
package app.navigation2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController
import androidx.navigation.navOptions
import tv.accedo.elevate.domain.model.AuthState

/** The auth navigator the root composition holds; the main screen puts its own in, where sign-in and subscription are. */
val LocalAuthNavigator = staticCompositionLocalOf<MutableState<AuthNavigator>?> { null }

class AuthNavigator(private val navController: NavHostController) {

    fun navigateAfterLogin(
        authState: AuthState,
        proceedToSubscription: Boolean,
        hasPhoneNumber: Boolean,
        shouldPop: Boolean,
        targetRoute: String?,
    ) {


        if (authState.isLoggedIn) {
            if (proceedToSubscription) {
                // Navigates only with a phone number on file or when popping is not wanted;
                // otherwise it goes back instead.
                if (hasPhoneNumber || !shouldPop) {
                    navController.navigate("subscription_destination", navOptions {
                        // Matches any back-stack route that starts with the part before "?", so
                        // the sign-in screen counts whatever its query holds.
                        val isInSignInScreen = navController.currentBackStack.value.any { entry ->
                            val route = entry.destination.route
                            route?.startsWith(
                                "sign-in?proceed_to_subscription={proceed_to_subscription}".split("?")
                                    .firstOrNull() ?: ""
                            ) == true
                        }
                        // With no targetRoute, this pops the sign-in screen if it is on the stack,
                        // and otherwise the phone-number screen.
                        val routeToPop = targetRoute ?: run {
                            if (isInSignInScreen) {
                                "sign-in?proceed_to_subscription={proceed_to_subscription}"
                            } else {
                                "collectPhoneNumber"
                            }
                        }
                        popUpTo(routeToPop, PopUpToInclusive)
                    })
                } else {
                    // Pops only when the stack has more than two entries, so a stack of two is
                    // left as it is.
                    if (navController.currentBackStack.value.size > 2) {
                        navController.popBackStack()
                    }
                }
            } else if (hasPhoneNumber || !shouldPop) {
                navController.navigate("collectPhoneNumber", navOptions {
                    val routeToPop = targetRoute
                        ?: "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    popUpTo(routeToPop, PopUpToInclusiveAlt)
                })
            } else {
                if (navController.currentBackStack.value.size > 2) {
                    navController.popBackStack()
                }
            }
        } else {
            // Opens sign-in with proceed_to_subscription filled in as true. Unless a targetRoute
            // is given, it pops the unfilled template route inclusively.
            navController.navigate(
                "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    .replace("{proceed_to_subscription}", "true"),
                navOptions {
                    val routeToPop = targetRoute
                        ?: "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    popUpTo(routeToPop, PopUpToInclusiveSignIn)
                },
            )
        }
    }
}
