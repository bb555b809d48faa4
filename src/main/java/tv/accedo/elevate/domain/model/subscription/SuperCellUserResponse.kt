/*
 * Deserialized user payload; the JSON key "data" fills superCellData, alongside a permissions list
 * and a numeric status.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SuperCellUserResponse(
    @SerialName("data")
    val superCellData: SuperCellData?,
    val permissions: List<String?>?,
    val status: Int?
)
