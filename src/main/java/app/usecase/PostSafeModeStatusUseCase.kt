/*
 * Posts the safe-mode value through the subscription repository and returns its success flag.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.data2.RemoteDataSource
import app.session.PostSafeModeStatus

class PostSafeModeStatusUseCase(
    private val safeModeRepository: RemoteDataSource
) : PostSafeModeStatus {
    override suspend fun postSafeMode(
        safeMode: String
    ): Result<Boolean> {
        // The injected data source must be a SubscriptionRepositoryImpl; any other type throws
        // ClassCastException at this cast.
        return (safeModeRepository as SubscriptionRepositoryImpl).postSafeModeStatus(safeMode)
    }
}
