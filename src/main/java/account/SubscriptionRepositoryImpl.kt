/*
 * Implements RemoteDataSource by passing each call to the ElevateApi instance and returning its
 * Result unchanged. getActiveSubscription is the one exception: it also writes to local
 * preferences whether the response listed any subscriptions. setActiveSubscription builds a
 * request body from its arguments before forwarding it. The class keeps no state of its own beyond
 * the two injected sources.
 */
package account

import app.account.ContentRepository
import app.account.ElevateApi
import app.data2.RemoteDataSource
import app.datasource.UserAppPreferencesDataSourceImpl
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellStateResponse
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

/**
 * localDataSource is typed as ContentRepository, but getActiveSubscription casts it to
 * UserAppPreferencesDataSourceImpl, so any other implementation throws ClassCastException there.
 */
class SubscriptionRepositoryImpl(
    private val middlewareDataSource: ElevateApi,
    private val localDataSource: ContentRepository,
) : RemoteDataSource {

    override suspend fun getAuthToken(): Result<String> {
        return middlewareDataSource.getAuthToken()
    }

    override suspend fun checkEligibilitySuperCell(apikey: String): Result<SuperCellStateResponse> {
        return middlewareDataSource.getSuperCellState(apikey)
    }

    override suspend fun getSuperCellUser(msisdn: String): Result<SuperCellUserResponse> {
        return middlewareDataSource.getSuperCellUser(msisdn)
    }

    override suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> {
        val activeSubscriptionsResult = middlewareDataSource.getActiveSubscription()
        // The flag is true only for a successful response with a non-empty subscriptions list. A
        // failed call and an empty list both give false, so a network failure stores false and
        // overwrites an earlier true.
        val activeSubscriptionsList =
            activeSubscriptionsResult.getOrNull()?.let { response -> response.subscriptions.isNotEmpty() }
                ?: false
        // Stores locally whether the user currently has any active subscription.
        (localDataSource as UserAppPreferencesDataSourceImpl).updateIsOSNSubscript(
            isSubscript = activeSubscriptionsList
        )

        // The original Result is returned, so a failure still reaches the caller after the local
        // flag has been written.
        return activeSubscriptionsResult
    }

    override suspend fun activeSuperCellSubscription(backOfficeToken: String): Result<Boolean> {
        return middlewareDataSource.activeSuperCellSubscription(backOfficeToken)
    }

    override suspend fun postSafeModeStatus(msisdn: String): Result<Boolean> {
        return middlewareDataSource.postSafeModeStatus(msisdn)
    }

    override suspend fun getSafeModeStatus(): Result<String> {
        return middlewareDataSource.getSafeModeStatus()
    }

    override suspend fun activateOsnAccount(): Result<Boolean> {
        return middlewareDataSource.activateOsnAccount()
    }

    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> {
        return middlewareDataSource.activateVoucher(voucherCode)
    }

    override suspend fun setActiveSubscription(
        amount: String,
        currency: String,
        orderId: String,
        offerPackage: String,
        productCode: String
    ): Result<SubscriptionResponse> {
        // offerPackage goes into the `package` field, which needs backticks because package is a
        // Kotlin keyword.
        val body = ActivateSubscriptionRequest(
            amount = amount,
            currency = currency,
            orderId = orderId,
            `package` = offerPackage,
            productCode = productCode
        )
        return middlewareDataSource.activateSubscription(body)
    }

    override suspend fun getStarzplayContentToken(
        country: String,
        msisdn: String
    ): Result<String> {
        return middlewareDataSource.getStarzplayContentToken(country, msisdn)
    }
}
