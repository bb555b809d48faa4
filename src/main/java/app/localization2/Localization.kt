/*
 * Pairs a layout direction with a map of strings as one immutable localization value.
 */
package app.localization2

import app.util.LayoutDirection

data class Localization(
    val layoutDirection: LayoutDirection,
    val strings: Map<String, String>
) {

    companion object {
        /**
         * Fallback is left-to-right with no strings.
         */
        val DEFAULT = Localization(
            layoutDirection = LayoutDirection.LTR,
            strings = emptyMap()
        )
    }
}
