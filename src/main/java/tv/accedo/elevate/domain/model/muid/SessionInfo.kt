package tv.accedo.elevate.domain.model.muid

/**
 * What a device session reports; an empty sessionUuid asks for a new session.
 */
data class SessionInfo(
    val sessionUuid: String?,
    val deviceType: String,
    val deviceOSVersion: String,
    val appVersion: String,
    val sentryId: String?,
    val interfaceLanguage: String?,
    val region: String?,
    val lastSeen: String,
)
