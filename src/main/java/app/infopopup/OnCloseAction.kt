/*
 * A () -> Unit singleton with an empty body, passed as onDismiss in FamilyModeComposables.
 */
package app.infopopup

object OnCloseAction: Function0<Unit> {
    override fun invoke() {
    }
}
