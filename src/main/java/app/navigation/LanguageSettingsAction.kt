/*
 * Returns a callback that pushes the language route, with false as the second push argument.
 */
package app.navigation

import app.navigation2.AppNavigator

fun LanguageSettingsAction(
    navigator: AppNavigator,
): () -> Unit = { navigator.push("language", false) }
