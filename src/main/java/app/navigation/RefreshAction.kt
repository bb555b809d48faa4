/*
 * Returns a callback that calls navigator.popBackIfNeeded each time it runs.
 */
package app.navigation

import app.navigation2.AppNavigator

fun RefreshAction(
    navigator: AppNavigator,
): () -> Unit = { navigator.popBackIfNeeded() }
