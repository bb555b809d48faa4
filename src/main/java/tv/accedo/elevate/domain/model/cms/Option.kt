/*
 * Holds one option's plan id, prices, features and type, decoded and encoded through
 * kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * When absent from input, period and type default to undefined and title to null.
 */
@Serializable
data class Option(
    val features: List<Feature>?,
    val period: PeriodType? = PeriodType.undefined,
    val planId: String?,
    val price: Price?,
    val pricePerMonth: Price?,
    val recommended: String?,
    val title: String? = null,
    val type: OptionType? = OptionType.undefined
)
