/*
 * Navigation options for bottom bar routes: reuse the destination if it is already on top, and
 * never restore saved state.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

object BottomBarRouteOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
        options.restoreState = false
    }
}
