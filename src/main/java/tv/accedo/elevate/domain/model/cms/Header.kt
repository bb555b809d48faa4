/*
 * Serializable text block; with no defaults, decoding fails if title, subtitle or description is
 * missing.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Header(
    val description: String,
    val subtitle: String,
    val title: String,
)
