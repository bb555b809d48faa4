package layout

import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.getDirectionalityType

/** The layout direction named "LTR" or "RTL". */
fun layoutDirectionOf(name: String): Directionality = name.getDirectionalityType()
