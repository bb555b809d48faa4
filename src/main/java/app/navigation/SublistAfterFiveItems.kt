/*
 * Returns a supplier of the menu items from index 5 on, read afresh from the state on each call: 7
 * items give the last 2, 5 give none, and fewer than 5 make subList throw.
 */
package app.navigation

import androidx.compose.runtime.State
import app.theme2.MenuItem

fun SublistAfterFiveItems(
    menuItems: State<List<MenuItem>>,
): () -> List<MenuItem> = { menuItems.value.subList(5, menuItems.value.size) }
