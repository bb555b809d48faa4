/*
 * Activates the account by delegating to the remote data source and returning its result
 * unchanged.
 */
package app.usecase

import app.data2.RemoteDataSource
import app.session.ActivateAccountOsn

class ActivateAccountOsnImpl(private val repository: RemoteDataSource) : ActivateAccountOsn {

    override suspend fun invoke(): Result<Boolean> {
        return repository.activateOsnAccount()
    }
}
