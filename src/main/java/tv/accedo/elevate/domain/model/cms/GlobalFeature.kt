/*
 * Serializable wrapper holding a nullable list of Items entries.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class GlobalFeature(
    val items: List<Items>?,
)
