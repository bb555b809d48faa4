/*
 * Serializable error details: an optional remaining time and attempt count, both strings
 * defaulting to null.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val remainingTime: String? = null,
    val attempts: String? = null,
)
