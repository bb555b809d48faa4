package category

import androidx.navigation.navDeepLink
import app.category2.CategoryDestination
import app.category2.CategoryRoute
import app.category2.ViewAllDestination
import app.category2.ViewAllRoute

/** The category page: CategoryContent(page, onBack, onAssetClick). */
typealias CategoryContent = CategoryDestination

/**
 * The view-all listing: ListingContent(page, onBack, onContinueWatchingClick, onAssetClick,
 * liveContent).
 */
typealias ListingContent = ViewAllDestination

val categoryArguments = CategoryRoute.arguments

val categoryDeepLinks = CategoryRoute.routePatterns.map { navDeepLink { uriPattern = it } }

val listingRoute = ViewAllRoute.routePattern

val listingArguments = ViewAllRoute.arguments
