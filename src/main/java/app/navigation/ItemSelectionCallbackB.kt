/*
 * Adapts a menu-item callback by passing the item's title, not its route, always with true.
 */
package app.navigation

import app.theme2.MenuItem

class ItemSelectionCallbackB(
    private val onItemSelected: (String, Boolean) -> Unit
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) = onItemSelected(item.title, true)
}
