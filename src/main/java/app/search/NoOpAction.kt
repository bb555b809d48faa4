/*
 * Singleton no-argument callback whose invocation does nothing.
 */
package app.search

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
