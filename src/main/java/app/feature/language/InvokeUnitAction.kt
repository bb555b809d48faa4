/*
 * Wraps a no-argument callback and calls it each time this action is invoked.
 */
package app.feature.language

private class InvokeUnitAction(private val onAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAction()
    }
}
