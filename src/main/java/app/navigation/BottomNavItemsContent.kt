/*
 * Composable bottom bar content that emits one BottomNavigationItem per menu item into the
 * caller's RowScope. The selector decides which items show as selected, MenuSelectAction handles
 * clicks, and MenuItemIconComposable and SettingsItemTitleContent draw the icon and label.
 */
package app.navigation

import android.content.Context
import androidx.compose.material.BottomNavigationItem
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import app.navigation2.AppNavigator
import app.style.inactiveContentAlpha
import app.theme.ElevateLocals
import app.theme2.MenuItem

internal class BottomNavItemsContent(
    private val items: List<MenuItem>,
    private val selector: (MenuItem) -> Boolean,
    private val navigator: AppNavigator,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        items.forEach { item ->
            val isSelected = selector(item)
            // A new MenuSelectAction is built for each item on every composition, holding the
            // tapped item and the full list.
            scope.BottomNavigationItem(
                selected = isSelected,
                onClick = MenuSelectAction(navigator, item, items),
                icon = { MenuItemIconComposable(context, item)() },
                label = { SettingsItemTitleContent(item)() },
                selectedContentColor = ElevateLocals.colorPalette.current.colorOnBackground,
                unselectedContentColor = ElevateLocals.colorPalette.current.colorOnBackground.copy(alpha = inactiveContentAlpha()),
            )
        }
    }
}
