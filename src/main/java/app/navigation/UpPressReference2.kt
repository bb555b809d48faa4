/*
 * Callback that passes each invocation on to the navigator's upPress.
 */
package app.navigation

import app.navigation2.AppNavigator

class UpPressReference2(
    private val receiver: AppNavigator,
) : () -> Unit {
    override fun invoke() {
        receiver.upPress()
    }
}
