/*
 * Implements MuidRepository by forwarding each call directly to ElevateApi. Each method returns
 * that call's Result unchanged, and the class keeps no state.
 */
package account

import app.account.ElevateApi
import app.data2.MuidRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

class MuidRepositoryImpl(private val middlewareDataSource: ElevateApi) : MuidRepository {

    override suspend fun createUserMuid(): Result<MuidResponse> {
        return middlewareDataSource.refreshMuid()
    }

    override suspend fun deleteMuid(): Result<Unit> {
        return middlewareDataSource.logoutRemote()
    }
    /**
     * Despite its name, this calls revokeToken on the API object and touches no local store here.
     */
    override suspend fun deleteMuidLocally(): Result<Unit> {
        return middlewareDataSource.revokeToken()
    }
    /**
     * This only fetches a session, and nothing is stored in this class.
     */
    override suspend fun saveSession(): Result<SessionResponse> {
        return middlewareDataSource.getSession()
    }

    override suspend fun updateUserMuid(): Result<MuidResponse> {
        return middlewareDataSource.fetchMuid()
    }
}
