/*
 * A session answer; both ids are null when the response leaves them out.
 */
package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

@Serializable
data class SessionResponse(
    val muid: String? = null,
    val sessionId: String? = null,
)
