/*
 * Holds the twelve theme colors in Compose state, so composables that read a color recompose when
 * it is reassigned. withOverrides builds a palette from a map of color names to ARGB ints and
 * takes every missing key from the current values. The explicit getter functions give
 * withOverrides those current values without clashing with the property accessors.
 */
package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

class ElevateMutableColors(
    colorOnBackground: Color = defaultColorOnBackground,
    background: Color = defaultBackground,
    colorOnAccent: Color = defaultColorOnAccent,
    alternativeBackground: Color = defaultAlternativeBackground,
    overlay: Color = defaultOverlay,
    accent: Color = defaultAccent,
    primary: Color = defaultPrimary,
    error: Color = defaultError,
    dialogBackground: Color = defaultDialogBackground,
    dialogBackgroundVariant: Color = defaultDialogBackgroundVariant,
    errorVariant: Color = defaultErrorVariant,
    highlight: Color = defaultHighlight
) {
    /**
     * Each color is backed by mutableStateOf, so reads during composition are tracked and writes
     * trigger recomposition of the readers.
     */
    var accent by mutableStateOf(accent)
    var primary by mutableStateOf(primary)
    var colorOnAccent by mutableStateOf(colorOnAccent)
    var background by mutableStateOf(background)
    var colorOnBackground by mutableStateOf(colorOnBackground)
    var alternativeBackground by mutableStateOf(alternativeBackground)
    var overlay by mutableStateOf(overlay)
    var error by mutableStateOf(error)
    var dialogBackground by mutableStateOf(dialogBackground)
    var dialogBackgroundVariant by mutableStateOf(dialogBackgroundVariant)
    var errorVariant by mutableStateOf(errorVariant)
    var highlight by mutableStateOf(highlight)

    /**
     * An empty map returns this same instance, so later edits to the result also change the
     * receiver. Any other map yields a new, independent palette: with only "accent" present,
     * accent comes from that int and the other eleven colors are copied. Keys must match exactly,
     * and unknown keys are ignored.
     */
    fun withOverrides(other: Map<String, Int>): ElevateMutableColors {
        return if (other.isEmpty()) this
        else ElevateMutableColors(
            accent = colorFromMap("accent", other) ?: getAccent(),
            primary = colorFromMap("primary",
                other) ?: getPrimary(),
            background = colorFromMap("background",
                other) ?: getBackground(),
            colorOnAccent = colorFromMap("colorOnAccent",
                other) ?: getColorOnAccent(),
            colorOnBackground = colorFromMap("colorOnBackground",
                other) ?: getColorOnBackground(),
            alternativeBackground = colorFromMap("alternativeBackground",
                other) ?: getAlternativeBackground(),
            overlay = colorFromMap("overlay",
                other) ?: getOverlay(),
            error = colorFromMap("error", other) ?: getError(),
            errorVariant = colorFromMap("errorVariant",
                other) ?: getErrorVariant(),
            dialogBackground = colorFromMap("dialogBackground",
                other) ?: getDialogBackground(),
            dialogBackgroundVariant = colorFromMap("dialogBackgroundVariant",
                other) ?: getDialogBackgroundVariant(),
            highlight = colorFromMap("highlight",
                other) ?: highlight,
        )
    }

    internal companion object {

        /**
         * A missing key gives null, which lets each withOverrides argument fall back to the
         * current value through ?:.
         */
        private fun colorFromMap(key: String, map: Map<String, Int>): Color? = map[key]?.run { Color(this) }
        fun colorFromSecondaryMap(key: String, map: Map<String, Int>): Color? = map[key]?.run { Color(this) }
    }

    /**
     * A Kotlin property named accent already produces a JVM method getAccent, so JvmName renames
     * these functions to avoid a clashing JVM signature while Kotlin callers keep the get names.
     */
    @JvmName("accentValue") fun getAccent() = accent
    @JvmName("primaryValue") fun getPrimary() = primary
    @JvmName("colorOnAccentValue") fun getColorOnAccent() = colorOnAccent
    @JvmName("backgroundValue") fun getBackground() = background
    @JvmName("colorOnBackgroundValue") fun getColorOnBackground() = colorOnBackground
    @JvmName("alternativeBackgroundValue") fun getAlternativeBackground() = alternativeBackground
    @JvmName("overlayValue") fun getOverlay() = overlay
    @JvmName("errorValue") fun getError() = error
    @JvmName("dialogBackgroundValue") fun getDialogBackground() = dialogBackground
    @JvmName("dialogBackgroundVariantValue") fun getDialogBackgroundVariant() = dialogBackgroundVariant
    @JvmName("errorVariantValue") fun getErrorVariant() = errorVariant
}
