/*
 * Adapter from an (Asset) -> Unit callback to navigateToDetail on the stored navigator, per asset.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailReferenceE(
    private val navigator: AppNavigator
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) = navigator.navigateToDetail(asset)
}
