/*
 * Navigation options lambda that turns off single-top launching and sets restoreState to true on
 * the supplied builder.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

internal val BottomBarNavOptions2 = { navOptionsBuilder: NavOptionsBuilder ->
    navOptionsBuilder.launchSingleTop = false
    navOptionsBuilder.restoreState = true
}
