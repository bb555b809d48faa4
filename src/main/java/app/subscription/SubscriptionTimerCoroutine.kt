/*
 * Counts the selected index down by one per second while keeping the dialog visible, then cancels
 * the event sink, hides the dialog and stops.
 */
package app.subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class SubscriptionTimerCoroutine(
    private val viewModel: SubscriptionsViewModel
) {
    suspend fun run(scope: CoroutineScope) {
        delay(100)
        while (scope.isActive) {
            // For example, starting at 3, the index goes 3, 2, 1, 0 over three seconds, and the
            // next check ends the loop.
            if (viewModel._selectedIndex.value <= 0) {
                viewModel.eventSink?.cancel()
                viewModel._dialogVisible.value = false
                break
            }
            delay(1000)
            viewModel._selectedIndex.value = viewModel._selectedIndex.value - 1
            viewModel._dialogVisible.value = true
        }
    }
}
