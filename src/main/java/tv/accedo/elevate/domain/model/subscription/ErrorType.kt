/*
 * Serializable enum of two error categories, encoded by constant name.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class ErrorType {
    UNAUTHORIZED,
    UNDEFINED
}
