/*
 * Fetches the SuperCell user for a user id from the remote source and returns that Result
 * unchanged.
 */
package app.usecase

import account.SubscriptionRepositoryImpl
import app.data2.RemoteDataSource
import app.session.SuperCellUserUseCase
import tv.accedo.elevate.domain.model.subscription.SuperCellUserResponse

class SuperCellUserFetch(superCellRepository: SubscriptionRepositoryImpl) : SuperCellUserUseCase {
    /**
     * The constructor takes the subscription implementation, but calls go through the
     * RemoteDataSource interface.
     */
    private val superCellRepository: RemoteDataSource = superCellRepository

    override suspend fun fetchSuperCellUser(userId: String): Result<SuperCellUserResponse> {
        return superCellRepository.getSuperCellUser(userId)
    }
}
