/*
 * A shared callback that does nothing when invoked and returns Unit.
 */
package app.layout2

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
