/*
 * Delegates active subscription lookups straight to the remote data source and returns its Result
 * unchanged, with no caching or retry here.
 */
package app.usecase

import app.data2.RemoteDataSource
import app.session.ActiveSubscriptionContract
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * Use case for fetching active subscription status.
 */
class GetActiveSubscription(
    private val repository: RemoteDataSource
) : ActiveSubscriptionContract {
    
    override suspend fun fetchActiveSubscription(): Result<ActiveSubscriptionResponse> =
        repository.getActiveSubscription()
}
