/*
 * Passes a voucher code straight to the remote data source and returns its activation result
 * unchanged.
 */
package app.usecase

import app.data2.RemoteDataSource
import app.session.ActivateVoucher
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

class ActivateVoucherImpl(private val repository: RemoteDataSource) : ActivateVoucher {

    override suspend fun invoke(voucher: String): Result<ActivateVoucherResponse> {
        return repository.activateVoucher(voucher)
    }
}
