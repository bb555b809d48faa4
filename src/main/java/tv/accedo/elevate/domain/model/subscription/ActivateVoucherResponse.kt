package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * code names a refusal (INVALID_VOUCHER_CODE, TOO_MANY_ATTEMPTS, USER_BLOCKED); errorData carries
 * the lockout state.
 */
@Serializable
data class ActivateVoucherResponse(
    val success: Boolean = false,
    val code: String? = null,
    val errorData: ErrorData? = null,
)
