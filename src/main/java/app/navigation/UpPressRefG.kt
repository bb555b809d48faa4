/*
 * Returns a callback that calls navigator.upPress each time it is invoked.
 */
package app.navigation

import app.navigation2.AppNavigator

fun UpPressRefG(
    navigator: AppNavigator,
): () -> Unit = { navigator.upPress() }
