package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

/**
 * The middleware's id of this device's user.
 */
@Serializable
data class MuidResponse(
    val muid: String = "",
)
