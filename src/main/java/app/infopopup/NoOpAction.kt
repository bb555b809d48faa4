/*
 * A () -> Unit singleton with an empty body; calling it does nothing.
 */
package app.infopopup

object NoOpAction: Function0<Unit> {
    override fun invoke() {
    }
}
