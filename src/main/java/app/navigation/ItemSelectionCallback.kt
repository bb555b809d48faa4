package app.navigation

import app.theme2.MenuItem

class ItemSelectionCallback(
    private val onItemSelected: (String, Boolean) -> Unit
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        // Reports the item's title, always with true as the second argument.
        onItemSelected(item.title, true)
    }
}
