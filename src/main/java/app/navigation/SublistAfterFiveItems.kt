package app.navigation

import androidx.compose.runtime.State
import app.theme2.MenuItem

/**
 * Returns the items from index 5 on; subList throws unless at least five exist.
 */
fun SublistAfterFiveItems(
    menuItems: State<List<MenuItem>>,
): () -> List<MenuItem> = { navigationItemsOf(menuItems).subList(5, navigationItemsOf(menuItems).size) }
