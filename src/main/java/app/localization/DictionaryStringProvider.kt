/*
 * Resolves strings, letting a dictionary keyed by resource entry name override the app's string
 * resources; setDictionary swaps in the whole map that later getString and format calls read.
 * format rewrites printf specifiers in the template into {{value}} markers, fills them from plain
 * arguments, and fills named markers from object fields. On any failure it falls back to standard
 * resource formatting, then to the id as text.
 */
package app.localization

import android.content.Context
import android.content.res.Resources
import tv.app1001.android.R

/**
 * Provides a way to override resource strings with a dictionary
 *
 * @property context application context
 */
class DictionaryStringProvider(
    private val context: Context,
) : DeviceIdStore {

    /**
     * Plain printf specifiers are first rewritten to this marker, which plain arguments then fill
     * in order of appearance.
     */
    private val placeholder = "{{value}}"

    /**
     * Matches only bare specifiers; in "%1$s" a digit follows the percent sign, so it is left for
     * dollarPrintfPattern.
     */
    private val printfPattern = "%[dsf]".toRegex()
    /**
     * Positional forms are filled by their index, so "%2$s %1$s" with ("a", "b") gives "b a".
     */
    private val dollarPrintfPattern = "%.\\$[dsf]".toRegex()

    // Matches named placeholders such as {{name}}
    private val placeholderPattern = "\\{\\{(.*?)\\}\\}".toRegex()
    private var dictionary: Map<String, String> = emptyMap()

    override fun setDictionary(dictionary: Map<String, String>) {
        this.dictionary = dictionary
    }

    override fun getString(resourceId: Int): String {
        val key = context.resources.getResourceEntryName(resourceId)

        return dictionary[key] ?: context.resources.getString(resourceId)
    }

    override fun format(vararg formatArgs: Any): String {
        // Every call formats this one resource; callers choose only the arguments.
        val resourceId = R.string.seasonAndEpisodeWithNumber

        val resourceKey = try {
            context.resources.getResourceEntryName(resourceId)
        } catch (ex: Resources.NotFoundException) {
            return resourceId.toString()
        }

        try {
            val template = dictionary[resourceKey]
                ?: context.resources.getString(resourceId)

            var translation = template
                .replace(printfPattern, placeholder)
                .replace(dollarPrintfPattern) { match ->
                    val arg = match.value[1].digitToIntOrNull()?.let { formatArgs.getOrNull(it - 1) }
                    if (arg is CharSequence || arg is Number) arg.toString() else placeholder
                }

            formatArgs.forEach { arg ->
                if (arg is CharSequence || arg is Number) {
                    // Fills the leftmost marker, so "S%d E%d" with (2, 5) becomes "S2 E5";
                    // arguments left with no marker are dropped.
                    translation = translation.replaceFirst(placeholder, arg.toString())
                } else {
                    val placeholders = placeholderPattern.findAll(translation)
                        .map { it.groupValues[1] }
                        .toMutableList()

                    placeholderPattern.findAll(translation).forEach { matchResult ->
                        val field = arg.javaClass.declaredFields.firstOrNull { it.name == matchResult.groupValues[1] }
                        field?.let {
                            it.isAccessible = true
                            it.get(arg)?.toString()?.let { value ->
                                translation = translation.replace(matchResult.groupValues[0], value)
                            }
                        }
                    }
                }
            }

            // An empty result throws here and is caught below, which sends the call to resource
            // formatting.
            check(translation.isNotEmpty())

            return translation
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return try {
            context.resources.getString(resourceId, *formatArgs)
        } catch (_: Resources.NotFoundException) {
            resourceId.toString()
        }
    }
}
