/*
 * No-op callback, the default onDialogConfirm of DetailsScreenTemplate.
 */
package app.contentdetail

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
