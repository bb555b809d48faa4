/*
 * A shared callback object whose invoke does nothing when called.
 */
package app.contentdetail2

object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
