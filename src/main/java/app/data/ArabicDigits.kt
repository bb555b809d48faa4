package app.data

/**
 * The text with Arabic-Indic (٠–٩) and Eastern Arabic (۰–۹) digits turned into ASCII digits; every
 * other character stays as it is.
 */
fun normalizeArabicDigits(text: String): String = buildString(text.length) {
    for (char in text) {
        append(
            when (char) {
                in '\u0660'..'\u0669' -> '0' + (char - '\u0660')
                in '\u06F0'..'\u06F9' -> '0' + (char - '\u06F0')
                else -> char
            }
        )
    }
}
