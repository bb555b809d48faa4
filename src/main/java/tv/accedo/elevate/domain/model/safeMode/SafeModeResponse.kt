package tv.accedo.elevate.domain.model.safeMode

import kotlinx.serialization.Serializable

/**
 * The user's safe mode setting, "on" or "off".
 */
@Serializable
data class SafeModeResponse(
    val safeMode: String? = null,
)
