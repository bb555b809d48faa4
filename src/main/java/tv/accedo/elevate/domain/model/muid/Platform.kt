/*
 * Platforms in the muid model; ANDROID is the only one.
 */
package tv.accedo.elevate.domain.model.muid

enum class Platform { ANDROID }
