/*
 * Ignores its argument, runs the dismiss callback, and then reports false to the result callback.
 */
package app.subscription2

class DismissWithFalseCallback(private val onDismiss: () -> Unit, private val onResult: (Boolean) -> Unit): (Any) -> Unit {
  override fun invoke(p1: Any) {
    onDismiss()
    onResult(false)
  }
}
