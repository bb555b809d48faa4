/*
 * Serializable popup text; each field may be null and is empty when absent.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class InfoPopup(
    val title: String? = "",
    val body: String? = "",
    val buttonLabel: String? = "",
)
