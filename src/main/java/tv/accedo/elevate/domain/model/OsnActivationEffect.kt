package tv.accedo.elevate.domain.model

/** A one-off result of the partner account activation. */
interface OsnActivationEffect
