/*
 * Wraps a string callback and hands each received string to it unchanged.
 */
package app.subscription2

class ForwardStringCallback(private val onString: (String) -> Unit): (String) -> Unit {
  override fun invoke(p1: String) {
    onString(p1)
  }
}
