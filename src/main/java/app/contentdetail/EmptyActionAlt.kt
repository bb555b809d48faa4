/*
 * No-op callback, the default onDialogDismiss of DetailsScreenTemplate.
 */
package app.contentdetail

internal object EmptyActionAlt : Function0<Unit> {
    override fun invoke() {
    }
}
