/*
 * When invoked with an Asset, it opens that asset through the navigator's navigateToDetail method.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailReferenceC(
    private val navigator: AppNavigator
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) = navigator.navigateToDetail(asset)
}
