/*
 * A stateless singleton OsnActivationEffect that signals a successful activation.
 */
package tv.accedo.elevate.domain.model

object OnOsnActivationSuccess : OsnActivationEffect
