/*
 * Deletes the muid through the session manager, then syncs whether or not the deletion worked.
 */
package app.ui.more

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        val deleteMuidResult = viewModel.sessionManager.deleteMuid()
        if (deleteMuidResult.isSuccess) {
            viewModel.launchSync()
            // Only after a successful delete does a new coroutine in the view model's scope call
            // CreateUserMuidEffect with the view model.
            viewModel.viewModelScope.launch { CreateUserMuidEffect(viewModel) }
        } else {
            viewModel.launchSync()
        }
    }
}
