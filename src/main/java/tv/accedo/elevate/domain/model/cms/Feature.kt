/*
 * Serializable feature name paired with a highlight flag that may be null.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val feature: String,
    val highlighted: Boolean?,
)
