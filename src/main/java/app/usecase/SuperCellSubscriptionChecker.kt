/*
 * Reports whether a phone number has an active SuperCell subscription, wrapped in the Result that
 * api returns.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.session.SuperCellSubscriptionContract

class SuperCellSubscriptionChecker(private val api: SubscriptionRepositoryImpl) : SuperCellSubscriptionContract {
    suspend fun isSubscribed(phoneNumber: String): Result<Boolean> =
        api.activeSuperCellSubscription(phoneNumber)
}
