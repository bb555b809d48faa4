/*
 * Hands muid removal to the view model's account settings; no result is checked.
 */
package app.ui.more

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidLocallyAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.accountSettings.deleteMuidLocally()
    }
}
