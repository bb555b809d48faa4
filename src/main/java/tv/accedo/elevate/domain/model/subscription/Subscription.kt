/*
 * Serializable subscription record where absent fields decode as null, except error, which
 * defaults to ErrorType.UNDEFINED.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val code: String? = null,
    val endDate: String? = null,
    val source: String? = null,
    val startDate: String? = null,
    val error: ErrorType? = ErrorType.UNDEFINED,
)
