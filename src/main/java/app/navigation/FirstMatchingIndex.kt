/*
 * Returns the index of the first item whose title occurs in the query, or -1.
 */
package app.navigation

import app.theme2.MenuItem

internal class FirstMatchingIndex(
    private val items: List<MenuItem>,
    private val query: String
) : () -> Int {
    override fun invoke(): Int {
        val index = items.map { it.title }.indexOfFirst { query.contains(it) }
        // A match past index 4 also gives -1; no match is already -1 and passes through.
        return if (index <= 4) index else -1
    }
}
