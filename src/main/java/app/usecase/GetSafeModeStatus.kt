package app.usecase

import app.data2.RemoteDataSource
import app.session.SafeModeStatusContract

/**
 * Use case for fetching safe mode status.
 */
class GetSafeModeStatus(
    private val repository: RemoteDataSource
) : SafeModeStatusContract {
    
    /**
     * The remote Result passes straight through with no mapping.
     */
    override suspend fun fetchSafeModeStatus(): Result<String> =
        repository.getSafeModeStatus()
}
