package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class Directionality { LTR, RTL }

/**
 * "RTL" gives RTL; anything else, the empty string included, gives LTR.
 */
fun String.getDirectionalityType(): Directionality =
    if (this == Directionality.RTL.name) Directionality.RTL else Directionality.LTR
