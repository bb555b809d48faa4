/*
 * A shared function object that accepts a Float, ignores it, and does nothing.
 */
package app.player

object NoOpFloatConsumer : (Float) -> Unit {
  override fun invoke(value: Float) {}
}
