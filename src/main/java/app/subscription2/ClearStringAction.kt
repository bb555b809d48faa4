/*
 * Turns a no-argument call into a call of the wrapped callback with an empty string.
 */
package app.subscription2

class ClearStringAction(private val onString: (String) -> Unit): () -> Unit {
  override fun invoke() {
    onString("")
  }
}
