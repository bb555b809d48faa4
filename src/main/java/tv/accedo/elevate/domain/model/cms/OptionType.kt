/*
 * Kinds of plan option: undefined, or redeeming a voucher.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
enum class OptionType { undefined, redeemVoucher }
