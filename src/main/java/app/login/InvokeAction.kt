/*
 * Wraps a no-argument lambda in a named function class that runs it when invoked.
 */
package app.login

internal class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
