/*
 * Composable content for the More destination: it renders the menu from the supplied items and
 * records a tracking event.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.theme2.MenuItem
import app.tracking.trackEvent
import app.ui.more.MoreNavMenu

class MoreSectionLambda(
    private val items: () -> List<MenuItem>,
    private val onMore: (String,Boolean)->Unit,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Keyed on onMore, so the same callback is kept across recompositions until onMore
        // changes.
        val onItemClick = remember(onMore) { ItemSelectionCallback(onMore) }
        MoreNavMenu(items, onItemClick)
        trackEvent("More", "more")
    }
}
