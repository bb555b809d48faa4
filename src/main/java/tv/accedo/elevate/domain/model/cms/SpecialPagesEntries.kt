/*
 * Serializable pair of page strings, both defaulting to empty; privacyPage alone stays
 * reassignable after construction.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SpecialPagesEntries(
    val termsAndConditionsPage: String = "",
    var privacyPage: String = ""
)
