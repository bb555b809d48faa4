/*
 * A shared no-argument function object whose invocation does nothing at all.
 */
package app.player

object NoOpAction : () -> Unit {
  override fun invoke() {}
}
