/*
 * Binds one Action to onClick, giving a no-argument click handler that forwards it on every call.
 */
package app.contentdetail

import tv.accedo.elevate.domain.model.Action

/** Callback wrapper for [onClick] */
class ActionClickHandler(
  private val onClick: (Action) -> Unit,
  private val action: Action
) : () -> Unit {
  override fun invoke() {
    onClick(action)
  }
}
