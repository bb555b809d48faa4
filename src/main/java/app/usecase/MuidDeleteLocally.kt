/*
 * Deletes the MUID locally through the MUID repository and passes its Result back unchanged,
 * failures included.
 */
package app.usecase

import account.MuidRepositoryImpl
import app.data2.MuidRepository
import app.session.MuidDeleteLocallyUseCase

class MuidDeleteLocally(muidRepository: MuidRepositoryImpl) : MuidDeleteLocallyUseCase {
    /**
     * The constructor takes the implementation, but calls go through the MuidRepository interface.
     */
    private val muidRepository: MuidRepository = muidRepository

    override suspend fun deleteMuidLocally(): Result<Unit>{
        return muidRepository.deleteMuidLocally()
    }
}
