/*
 * Bundles confirmation state with an action into a no-argument callback that reports enabled,
 * selected and text to onConfirm before passing the action to onAction.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

internal class ConfirmActionInvoker(
    private val onConfirm: (Boolean, Boolean, String) -> Unit,
    val enabled: Boolean,
    val selected: Boolean,
    val text: String,
    val onAction: (Action) -> Unit,
    val action: Action,
) : () -> Unit {
    override fun invoke() {
        onConfirm(enabled, selected, text)
        onAction(action)
    }
}
