/*
 * Marks processingState busy while fetching the active subscription, then sends
 * OnSubscriptionFetched for the media on safeModeChannel. A failed fetch still sends the event,
 * with the flag forced to false and the busy state cleared, so the receiver gets a result either
 * way.
 */
package app.component

import app.usecase.GetActiveSubscription
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.Media

suspend fun ElevateViewModel.checkSubscriptionStatusAndNavigate(
    media: Media
) {
    processingState.value = true
    val result = (authStateProvider as GetActiveSubscription).fetchActiveSubscription()
    result.fold(
        onSuccess = {
            processingState.value = false
            safeModeChannel.send(
                OnSubscriptionFetched(media, isLocalFeatureEnabled())
            )
        },
        onFailure = { error ->
            processingState.value = false
            safeModeChannel.send(
                OnSubscriptionFetched(media, false)
            )
            error.printStackTrace()
        }
    )
}
