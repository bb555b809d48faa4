package app.navigation2

import androidx.core.view.f1_2
import q4.z_2
import tv.accedo.elevate.domain.model.AuthState

class AuthNavigator(private val navController: z_2) {

    /**
     * Logged out goes to sign-in. Logged in goes to subscription or collectPhoneNumber, unless
     * there is no phone number and shouldPop is set.
     */
    fun navigateAfterLogin(
        authState: AuthState,
        proceedToSubscription: Boolean,
        hasPhoneNumber: Boolean,
        shouldPop: Boolean,
        targetRoute: String?,
    ) {


        if (authState.isLoggedIn()) {
            if (proceedToSubscription) {
                if (hasPhoneNumber || !shouldPop) {
                    navController.n("subscription", f1_2.P {
                        // Matches on the part before "?" ("sign-in"), so a sign-in entry counts
                        // whatever its argument value.
                        val isInSignInScreen = navController.g.any { entry ->
                            val route = entry.c.getRoute()
                            route?.startsWith(
                                "sign-in?proceed_to_subscription={proceed_to_subscription}".split("?")
                                    .firstOrNull() ?: ""
                            ) == true
                        }
                        // A non-null targetRoute always wins; otherwise pop sign-in if it is on
                        // the stack, else collectPhoneNumber.
                        val routeToPop = targetRoute ?: run {
                            if (isInSignInScreen) {
                                "sign-in?proceed_to_subscription={proceed_to_subscription}"
                            } else {
                                "collectPhoneNumber"
                            }
                        }
                        a(routeToPop, PopUpToInclusive)
                    })
                } else {
                    // No phone number with shouldPop set: no forward navigation, and o() runs only
                    // when g.d is above 2.
                    if (navController.g.d > 2) {
                        navController.o()
                    }
                }
            } else if (hasPhoneNumber || !shouldPop) {
                navController.n("collectPhoneNumber", f1_2.P {
                    val routeToPop = targetRoute
                        ?: "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    a(routeToPop, PopUpToInclusiveAlt)
                })
            } else {
                if (navController.g.d > 2) {
                    navController.o()
                }
            }
        } else {
            // Navigates with the placeholder filled in ("sign-in?proceed_to_subscription=true"),
            // but popUpTo is given the unfilled template.
            navController.n(
                "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    .replace("{proceed_to_subscription}", "true"),
                f1_2.P {
                    val routeToPop = targetRoute
                        ?: "sign-in?proceed_to_subscription={proceed_to_subscription}"
                    a(routeToPop, PopUpToInclusiveSignIn)
                },
            )
        }
    }
}
