/*
 * Closes the dialog by setting the shared showDialog state to false.
 */
package app.showdetail.tabs

import androidx.compose.runtime.MutableState

class HideDialogAction(private val showDialog: MutableState<Boolean>): Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}
