/*
 * Zero-argument action with an empty body, so invoking it has no effect.
 */
package app.ui.more

internal object EmptyActionV : () -> Unit {
    override operator fun invoke() {
    }
}
