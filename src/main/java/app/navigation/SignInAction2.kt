/*
 * Action that calls navigateTo with the literal "sign-in" route and true.
 */
package app.navigation

import app.navigation2.AppNavigator

class SignInAction2(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("sign-in", true)
    }

}
