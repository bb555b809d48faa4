/*
 * SearchGraph passes its two callbacks to SearchNavigationBuilder in the reverse order. The deep
 * link matches any URI that ends in "search".
 */
package search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navDeepLink
import app.search2.SearchNavigationBuilder
import tv.accedo.elevate.domain.model.Asset

/** The search graph's destinations: SearchGraph(onAssetClick, onDismiss). */
fun SearchGraph(onAssetClick: (Asset) -> Unit, onDismiss: () -> Unit): NavGraphBuilder.() -> Unit =
    SearchNavigationBuilder(onDismiss, onAssetClick)

val searchDeepLinks = listOf(navDeepLink { uriPattern = ".*search" })
