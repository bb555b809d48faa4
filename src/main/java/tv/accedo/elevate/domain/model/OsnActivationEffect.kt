package tv.accedo.elevate.domain.model

/**
 * Sealed, so a when over effects must handle every implementation.
 */
sealed interface OsnActivationEffect
