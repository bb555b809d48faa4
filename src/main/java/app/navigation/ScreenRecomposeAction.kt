/*
 * Composable holder that renders BottomNavigationBar with the navigator and menu items fixed at
 * construction, so every call draws the bar from the same inputs.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.navigation2.AppNavigator
import app.theme2.MenuItem

class ScreenRecomposeAction(
    private val navigator: AppNavigator,
    private val items: List<MenuItem>,
    private val changeFlags: Int
) {
    @Composable
    operator fun invoke() {
        BottomNavigationBar(
            navigator = navigator,
            items = items
        )
    }
}
