/*
 * Declares the suspend calls to the middleware for subscriptions, vouchers, partner eligibility
 * and safe mode; each wraps its answer in a Result for the caller to unwrap.
 */
package app.data2

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * Subscriptions, vouchers, partner plans and safe mode, as the middleware holds them.
 */
interface RemoteDataSource {
    suspend fun getAuthToken(): Result<String>

    suspend fun checkEligibilitySuperCell(apikey: String): Result<SuperCellStateResponse>

    suspend fun getSuperCellUser(msisdn: String): Result<SuperCellUserResponse>

    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse>

    suspend fun activeSuperCellSubscription(backOfficeToken: String): Result<Boolean>

    suspend fun postSafeModeStatus(msisdn: String): Result<Boolean>

    suspend fun getSafeModeStatus(): Result<String>

    suspend fun activateOsnAccount(): Result<Boolean>

    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>

    /**
     * All five order fields go in as strings, the amount included, so any number formatting is
     * left to the caller.
     */
    suspend fun setActiveSubscription(
        amount: String,
        currency: String,
        orderId: String,
        offerPackage: String,
        productCode: String
    ): Result<SubscriptionResponse>

    /**
     * Takes the country and the phone number (msisdn) and yields the content token as a bare
     * string.
     */
    suspend fun getStarzplayContentToken(country: String, msisdn: String): Result<String>
}
