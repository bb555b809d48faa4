/*
 * Serializable registration moment: date and timezone strings plus an integer timezone type, all
 * nullable.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisteredOn(
    val date: String?,
    val timezone: String?,
    @SerialName("timezone_type") val timezoneType: Int?
)
