/*
 * Binds one Action to a callback, so invoking the handler calls onAction with that action.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

class ActionClickHandler2(
    private val onAction: (Action) -> Unit,
    private val action: Action,
) {
    operator fun invoke() {
        onAction(action)
    }
}
