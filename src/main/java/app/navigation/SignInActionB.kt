/*
 * Each invocation calls the navigator's navigateTo with the "sign-in" route and true.
 */
package app.navigation

import app.navigation2.AppNavigator

/**
 * Handles sign-in navigation.
 */
class SignInActionB(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("sign-in", true)
    }

}
