/*
 * Serves MUID updates by passing straight through to the repository's updateUserMuid and returning
 * its result.
 */
package app.session

import account.MuidRepositoryImpl
import tv.accedo.elevate.domain.model.muid.MuidResponse

class UserMuidUpdater(private val muidRepository: MuidRepositoryImpl) : MuidProvider {
    override suspend fun invokeMuid(): Result<MuidResponse> {
        return muidRepository.updateUserMuid()
    }

}
