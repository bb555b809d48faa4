/*
 * Each invocation of this callback calls upPress on the navigator.
 */
package app.navigation

import app.navigation2.AppNavigator

class UpPressReferenceE(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
