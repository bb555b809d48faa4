/*
 * Creates a MUID for the user through the MUID repository and returns the response Result
 * unchanged.
 */
package app.usecase

import account.MuidRepositoryImpl
import app.data2.MuidRepository
import app.session.UserMuidCreateUseCase
import tv.accedo.elevate.domain.model.muid.MuidResponse

class UserMuidCreate(muidRepository: MuidRepositoryImpl) : UserMuidCreateUseCase {
    /**
     * The constructor takes the implementation, but calls go through the MuidRepository interface.
     */
    private val muidRepository: MuidRepository = muidRepository

    override suspend fun createUserMuid(): Result<MuidResponse> {
        return muidRepository.createUserMuid()
    }
}
