/*
 * Holds a layout direction and a string table, and EMPTY is left-to-right with no strings.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Localization(
    val layoutDirection: Directionality,
    val strings: Map<String, String>,
) {
    companion object {
        val EMPTY = Localization(Directionality.LTR, mapOf())
    }
}
