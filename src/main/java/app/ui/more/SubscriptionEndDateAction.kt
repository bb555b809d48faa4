/*
 * Loads the active subscription through deviceInfo and publishes the first subscription's end
 * date, or a failure message, into badgeCountSource state.
 */
package app.ui.more

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SubscriptionEndDateAction(private val viewModel: MoreSettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.badgeCountSource.update {
            it.copy(isLoading = true)
        }

        val fetchSubscription = viewModel.deviceInfo.fetchActiveSubscription()
        // Falls back to an empty string when the result failed, holds no subscriptions, or the
        // first one has no end date.
        val subscriptionEndDate = fetchSubscription.getOrNull()?.subscriptions?.firstOrNull()?.endDate ?: ""

        if (fetchSubscription.isSuccess) {
            viewModel.badgeCountSource.update {
                it.copy(
                    subscriptionEnDate = subscriptionEndDate,
                    isLoading = false,
                    isSuccess = true
                )
            }
        }

        // The message is turned into a string, so a null message becomes "null".
        fetchSubscription.exceptionOrNull()?.let {
            viewModel.badgeCountSource.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    isFailure = true,
                    error = it.message.toString()
                )
            }
        }
    }
}
