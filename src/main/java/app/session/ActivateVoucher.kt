package app.session

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

/** Redeems a voucher code for a subscription. */
interface ActivateVoucher {
    suspend operator fun invoke(voucher: String): Result<ActivateVoucherResponse>
}
