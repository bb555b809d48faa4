/*
 * Applies its boolean to NavOptions as the launchSingleTop flag, nothing else.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

class SaveStateOptions(val saveState: Boolean) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = saveState
    }
}
