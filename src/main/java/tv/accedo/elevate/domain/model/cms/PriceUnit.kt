/*
 * Serializable price piece whose amount, symbol and frequency each default to null when absent.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class PriceUnit(
    val amount: Double? = null,
    val currencySymbol: String? = null,
    val frequency: String? = null
)
