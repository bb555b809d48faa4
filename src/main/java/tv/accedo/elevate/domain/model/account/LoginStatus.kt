/*
 * Whether the user is a guest or has an active sign-in.
 */
package tv.accedo.elevate.domain.model.account

enum class LoginStatus { GUEST, ACTIVE }
