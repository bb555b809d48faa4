/*
 * Checks SuperCell eligibility for a phone number by delegating to api and returning its Result,
 * success or failure, unchanged.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.session.EligibilityContract
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse

class SuperCellEligibilityChecker(private val api: SubscriptionRepositoryImpl) : EligibilityContract {
    suspend fun checkEligibility(phoneNumber: String): Result<SuperCellStateResponse> =
        api.checkEligibilitySuperCell(phoneNumber)
}
