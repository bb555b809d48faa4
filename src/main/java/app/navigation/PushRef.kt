/*
 * Returns a two-argument callback that forwards a route and its allowReuse flag to navigator.push.
 */
package app.navigation

import app.navigation2.AppNavigator

fun PushRef(
    navigator: AppNavigator,
): (String, Boolean) -> Unit = { route, allowReuse ->
                    navigator.push(route, allowReuse)
                }
