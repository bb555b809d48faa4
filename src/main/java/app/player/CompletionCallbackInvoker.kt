/*
 * Runs the controller's optional completion callback, and does nothing when it is null.
 */
package app.player

internal class CompletionCallbackInvoker(
    private val controller: BrightcoveController,
) : () -> Unit {
    override
    fun invoke() =
        controller.onCompletion?.invoke() ?: Unit
}
