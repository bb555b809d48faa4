/*
 * Shared no-op callback for slots that need a function but no action.
 */
package app.infopopup

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
