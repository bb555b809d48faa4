/*
 * A () -> Unit singleton with an empty body, passed as onExit in FamilyModeComposables.
 */
package app.infopopup

object OnRemindMeLaterAction: Function0<Unit> {
    override fun invoke() {
    }
}
