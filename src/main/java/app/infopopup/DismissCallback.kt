/*
 * Wraps an onDismiss lambda as a function object that calls it.
 */
package app.infopopup

class DismissCallback(
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
