/*
 * Callback that runs the navigator's upPress every time it is called.
 */
package app.navigation

import app.navigation2.AppNavigator

class UpPressReferenceF(
    private val navigator: AppNavigator
) : () -> Unit {
    override fun invoke() {
        navigator.upPress()
    }
}
