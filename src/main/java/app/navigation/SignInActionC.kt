/*
 * Zero-argument callback that navigates to "sign-in", passing true to navigateTo.
 */
package app.navigation

import app.navigation2.AppNavigator

class SignInActionC(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.navigateTo("sign-in", true)
    }

}
