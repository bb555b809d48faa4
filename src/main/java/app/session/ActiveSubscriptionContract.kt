/*
 * Fetches the signed-in user's active subscription, or the failure.
 */
package app.session

import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

interface ActiveSubscriptionContract {
    suspend fun fetchActiveSubscription(): Result<ActiveSubscriptionResponse>
}
