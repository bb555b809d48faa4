/*
 * Holds the app's name, version and application ID; only applicationId has no default.
 */
package tv.accedo.elevate.domain.model.device

data class AppInfo(
    val name: String = "",
    val version: String = "",
    val applicationId: String
)
