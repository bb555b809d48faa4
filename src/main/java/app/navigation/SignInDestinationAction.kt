/*
 * Returns a callback that pushes the sign-in_destination route, with false as the second push
 * argument.
 */
package app.navigation

import app.navigation2.AppNavigator

fun SignInDestinationAction(
    navigator: AppNavigator,
): () -> Unit = { navigator.push("sign-in_destination", false) }
