/*
 * Offer eligibility: eligible, not eligible, or already claimed.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class EligibilityStatus { ELIGIBLE, NOT_ELIGIBLE, CLAIMED }
