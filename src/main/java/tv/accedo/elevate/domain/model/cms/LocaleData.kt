package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Contains data for locale.
 *
 * @param code the code of the locale.
 * @param displayName the display name of the locale.
 */
@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = "",
) {
    companion object {
        /**
         * Data class equality makes any instance with two empty fields equal EMPTY.
         */
        val EMPTY = LocaleData()
    }
}
