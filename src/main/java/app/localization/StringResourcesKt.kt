package app.localization

import android.annotation.SuppressLint
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import timber.log.Timber

val formatPattern = "%[dsf]".toRegex()
val dollarFormatPattern = "%.\\$[dsf]".toRegex()

// Matches named placeholders such as {{name}}
val placeholderPattern = "\\{\\{(.*?)\\}\\}".toRegex()

/**
 * Static local: providing a new dictionary recomposes the whole subtree. With no provider, every
 * lookup falls through to resources.
 */
val LocalDictionary: ProvidableCompositionLocal<Map<String, String>> =
    staticCompositionLocalOf {
        emptyMap()
    }

/**
 * Reading LocalConfiguration makes callers re-run on configuration changes such as locale.
 */
@Composable
@ReadOnlyComposable
fun localResources(): Resources =
    LocalConfiguration.current.let { LocalContext.current.resources }

/**
 * Alternative for Compose res.stringResource(id) that retrieves text from dictionary with given ID and if it is not there then fetches it from localized resources
 *
 * @param id resource ID
 * @return text either from dictionary or resources
 */
@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    // Throws Resources.NotFoundException for an unknown id, and nothing here catches it.
    val resourceKey = localResources().getResourceEntryName(id)
    val localDictionary = LocalDictionary.current

    return localDictionary[resourceKey] ?: androidx.compose.ui.res.stringResource(id)
}

/**
 * Alternative for Compose res.stringResource(id, formatArgs) that retrieves text from dictionary with given ID and if it is not there then fetches it from localized resources
 *
 * @param id resource ID
 * @return text either from dictionary or resources
 */
@Composable
@ReadOnlyComposable
fun formatStringResource(@StringRes id: Int, vararg formatArgs: Any): String {
    val localDictionary = LocalDictionary.current
    val resources: Resources = localResources()

    return try {
        // Dictionary keys are resource entry names, so a dictionary value overrides the localized
        // resource of the same name.
        val resourceKey = resources.getResourceEntryName(id)
        val template = localDictionary[resourceKey]
            ?: resources.getString(id)
        var translation = template

        // "%d", "%s" and "%f" become {{value}}; single-digit positional forms such as "%1$s" take
        // their argument by index. Specifiers with width or precision, like "%.2f", are left
        // untouched.
        translation = translation
            .replace(formatPattern, "{{value}}")
            .replace(dollarFormatPattern) { match ->
                val arg = match.value[1].digitToIntOrNull()?.let { formatArgs.getOrNull(it - 1) }
                if (arg is CharSequence || arg is Number) arg.toString() else "{{value}}"
            }

        formatArgs.forEach { arg ->
            if (arg is CharSequence || arg is Number) {
                // Each text or number fills the next {{value}}, so "Ep %d of %d" with (3, 10)
                // gives "Ep 3 of 10".
                translation = translation.replaceFirst("{{value}}", arg.toString())
            } else {
                val placeholders = placeholderPattern.findAll(translation)
                    .map { it.groupValues[1] }
                    .toMutableList()

                // Any other argument fills {{name}} markers from its declared field of that name,
                // replacing every occurrence.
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

        // An empty result raises IllegalStateException, which is handled below by plain platform
        // formatting.
        check(translation.isNotEmpty())

        translation
    } catch (ex: Resources.NotFoundException) {
        // An unresolvable id shows its numeric value rather than crashing.
        id.toString()
    } catch (ex: IllegalStateException) {
        Timber.e(ex)

        resources.getString(id, *formatArgs)
    }
}

/**
 * Alternative for Compose res.stringResource(id, formatArgs) that retrieves text from dictionary with given ID and if it is not there then fetches it from localized resources
 *
 * @param id resource name
 * @return text either from dictionary or resources
 */
@SuppressLint("DiscouragedApi")
@Composable
@ReadOnlyComposable
fun formatStringResourceByKey(id: String, vararg formatArgs: Any): String {
    val localDictionary = LocalDictionary.current
    val resources: Resources = localResources()

    if (id.isEmpty()) return ""

    val context = LocalContext.current
    // getIdentifier returns 0 when no string has this name. The dictionary is checked first, so
    // keys that exist only in the dictionary still resolve.
    val key: Int = resources.getIdentifier(id, "string", context.packageName)

    return try {
        val template = localDictionary[id]
            ?: resources.getString(key)
        var translation = template

        translation = translation
            .replace(formatPattern, "{{value}}")
            .replace(dollarFormatPattern) { match ->
                val arg = match.value[1].digitToIntOrNull()?.let { formatArgs.getOrNull(it - 1) }
                if (arg is CharSequence || arg is Number) arg.toString() else "{{value}}"
            }

        formatArgs.forEach { arg ->
            if (arg is CharSequence || arg is Number) {
                translation = translation.replaceFirst("{{value}}", arg.toString())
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

        check(translation.isNotEmpty())

        translation
    } catch (ex: Resources.NotFoundException) {
        // When neither the dictionary nor the resources have the key, the key itself is shown.
        id
    } catch (ex: IllegalStateException) {
        Timber.e(ex)

        if (key == 0) id else resources.getString(key, *formatArgs)
    }
}
