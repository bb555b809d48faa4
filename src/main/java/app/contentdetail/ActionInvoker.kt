/*
 * Binds an action to its handler as a no-argument callback that delivers that action when called.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

internal class ActionInvoker(val onAction: (Action) -> Unit, val action: Action) : () -> Unit {
    override fun invoke() {
        onAction(action)
    }
}
