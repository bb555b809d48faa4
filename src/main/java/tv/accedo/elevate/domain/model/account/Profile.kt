/*
 * Holds a profile's display name, which defaults to an empty string.
 */
package tv.accedo.elevate.domain.model.account

data class Profile(
    val name: String = ""
)
