/*
 * Deletes the MUID through the MUID repository and returns its Result unchanged, failures
 * included.
 */
package app.usecase

import account.MuidRepositoryImpl
import app.data2.MuidRepository
import app.session.MuidDeleteUseCase

class MuidDelete(muidRepository: MuidRepositoryImpl) : MuidDeleteUseCase {
    /**
     * The constructor takes the implementation, but calls go through the MuidRepository interface.
     */
    private val muidRepository: MuidRepository = muidRepository

    override suspend fun deleteMuid(): Result<Unit>{
        return muidRepository.deleteMuid()
    }
}
