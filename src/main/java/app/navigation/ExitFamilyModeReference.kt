/*
 * Callback that launches the exit-family-mode dialog action in the view model's coroutine scope,
 * then logs an analytics event. The event is logged right away, without waiting for the action to
 * finish.
 */
package app.navigation

import androidx.lifecycle.viewModelScope
import app.analytics.Analytics3
import app.component.ExitFamilyModeDialogAction
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ElevateViewModel

class ExitFamilyModeReference(val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { ExitFamilyModeDialogAction(viewModel).execute() }
        Analytics3.getInstance().logEvent("exit_family_mode_popup")
    }
}
