/*
 * Zero-argument callback that calls the navigator's upPress on each invocation.
 */
package app.navigation

import app.navigation2.AppNavigator

class UpPressReference(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
