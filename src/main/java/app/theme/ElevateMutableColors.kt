package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * Each color sits in Compose MutableState, so a composable reading one through its getter is
 * recomposed when that state changes.
 */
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
    extra: Color = defaultExtra
) {
    private val accent: MutableState<Color> = mutableStateOf(accent)
    private val primary: MutableState<Color> = mutableStateOf(primary)
    private val colorOnAccent: MutableState<Color> = mutableStateOf(colorOnAccent)
    private val background: MutableState<Color> = mutableStateOf(background)
    private val colorOnBackground: MutableState<Color> = mutableStateOf(colorOnBackground)
    private val alternativeBackground: MutableState<Color> = mutableStateOf(alternativeBackground)
    private val overlay: MutableState<Color> = mutableStateOf(overlay)
    private val error: MutableState<Color> = mutableStateOf(error)
    private val dialogBackground: MutableState<Color> = mutableStateOf(dialogBackground)
    private val dialogBackgroundVariant: MutableState<Color> =
        mutableStateOf(dialogBackgroundVariant)
    private val errorVariant: MutableState<Color> = mutableStateOf(errorVariant)
    private val extra = mutableStateOf(extra)

    /**
     * An empty map returns this instance itself. Otherwise a new instance is built: each key found
     * in the map overrides that color, absent keys keep the current value, and unknown keys are
     * ignored.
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
        )
    }

    internal companion object {

        /**
         * Map values are packed ARGB ints passed to Compose's Color(Int), e.g. 0xFF000000 gives
         * opaque black; a missing key yields null.
         */
        private fun colorFromMap(key: String, map: Map<String, Int>): Color? = map[key]?.run { Color(this) }
        private fun colorFromSecondaryMap(key: String, map: Map<String, Int>): Color? = map[key]?.run { Color(this) }
    }

    /**
     * Getters return the current state value; calling them during composition subscribes the
     * caller to later changes.
     */
    fun getAccent() = accent.value
    fun getPrimary() = primary.value
    fun getColorOnAccent() = colorOnAccent.value
    fun getBackground() = background.value
    fun getColorOnBackground() = colorOnBackground.value
    fun getAlternativeBackground() = alternativeBackground.value
    fun getOverlay() = overlay.value
    fun getError() = error.value
    fun getDialogBackground() = dialogBackground.value
    fun getDialogBackgroundVariant() = dialogBackgroundVariant.value
    fun getErrorVariant() = errorVariant.value
}
