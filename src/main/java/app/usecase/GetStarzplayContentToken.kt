/*
 * Passes the subscriber and video ids through to the remote data source and returns its Result as
 * is; this class adds no logic.
 */
package app.usecase

import app.data2.RemoteDataSource
import app.session.StarzplayContentTokenContract

/**
 * Use case for fetching Starzplay content token.
 */
class GetStarzplayContentToken(
    private val repository: RemoteDataSource
) : StarzplayContentTokenContract {
    
    override suspend fun fetchContentToken(subscriberId: String, videoId: String): Result<String> =
        repository.getStarzplayContentToken(subscriberId, videoId)
}
