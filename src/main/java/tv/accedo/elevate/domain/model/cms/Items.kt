/*
 * Serializable entry pairing a required feature string with a nullable InfoPopup.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Items(
    val feature: String,
    val infoPopup: InfoPopup?,
)
