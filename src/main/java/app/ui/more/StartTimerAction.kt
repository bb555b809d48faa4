/*
 * Counts selectedTabSource down by 1000 each second while the scope stays active, keeping
 * isEnabledSource true during the countdown. When the countdown finishes, or never starts because
 * the value is not positive, it cancels the view model's job and sets isEnabledSource false. If
 * the scope is no longer active, it returns without doing that.
 */
package app.ui.more

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class StartTimerAction(
    private val scope: CoroutineScope,
    private val viewModel: MoreSettingsViewModel
) {
    suspend operator fun invoke() {
        delay(100L)

        if (!scope.isActive) return

        // Counts the remaining time down in one-second steps while the scope is active
        if (viewModel.selectedTabSource.value > 0) {
            delay(1000L)
            while (true) {
                viewModel.selectedTabSource.value -= 1000
                viewModel.isEnabledSource.value = true
                // Only an exact zero lands here; a start of 1500 goes to 500, then -500, and
                // leaves through the break.
                if (viewModel.selectedTabSource.value == 0) {
                    viewModel.job?.cancel()
                    viewModel.selectedTabSource.value = 0
                    viewModel.isEnabledSource.value = true
                }

                if (!scope.isActive) return
                if (viewModel.selectedTabSource.value > 0) delay(1000L)
                else break
            }
        }

        viewModel.job?.cancel()
        viewModel.isEnabledSource.value = false
    }
}
