package app.navigation

import app.navigation2.AppNavigator

/**
 * Opens sign-in from the bottom bar, proceeding to the subscription afterwards.
 */
class SignInRouteRegistration(
    private val navigator: AppNavigator
) : () -> Unit {
    /**
     * The literal keeps its {proceed_to_subscription} placeholder; no value is substituted here.
     */
    override fun invoke() {
        navigator.navigateToBottomBarRoute(
            "sign-in?proceed_to_subscription={proceed_to_subscription}",
            BottomBarNavOptions2
        )
    }
}
