/*
 * Zero-argument action whose invocation does nothing, for callers that need a callback.
 */
package app.ui.more

internal object EmptyActionJ : () -> Unit {
    override operator fun invoke() {
    }
}
