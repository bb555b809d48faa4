/*
 * Holds the dialog-visibility and activation-error flags, both false by default.
 */
package tv.accedo.elevate.domain.model

data class OsnActivationState(
    val showOsnContentDialog: Boolean = false,
    val isActivationError: Boolean = false
)
