/*
 * Predicate that is true when the query contains the item's title; an empty title always matches.
 */
package app.navigation

import app.theme2.MenuItem

class TitleQueryFilter(private val query: String) : (MenuItem) -> Boolean {
    override fun invoke(item: MenuItem) = query.contains(item.title)
}
