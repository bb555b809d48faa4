/*
 * Close button model with a required label, serializable through kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class CloseButton(
    val label: String
)
