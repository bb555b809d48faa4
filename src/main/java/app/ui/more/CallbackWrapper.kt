/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package app.ui.more

internal class CallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override operator fun invoke() {
        callback()
    }
}
