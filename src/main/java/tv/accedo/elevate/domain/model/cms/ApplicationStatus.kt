package tv.accedo.elevate.domain.model.cms

/**
 * What the app shows at start: itself (ACTIVE) or the screen of what stands in its way.
 */
enum class ApplicationStatus {
    ACTIVE,
    MAINTENANCE,
    OFFLINE,
    ERROR,
    NO_OP,
    GEOBLOCKED,
    FIREBASE_TOKEN_ERROR,
    SIDELOADED,
    VPN_CONNECTED
}
