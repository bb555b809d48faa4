package app.navigation

import app.theme2.MenuItem

class ItemSelectionCallback(
    private val onItemSelected: (String, Boolean) -> Unit
) : (MenuItem) -> Unit {
    override fun invoke(item: MenuItem) {
        // Reports the item's route, always with true as the second argument.
        onItemSelected(item.route, true)
    }
}
