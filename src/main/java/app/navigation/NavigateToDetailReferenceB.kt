/*
 * Callback that passes each Asset it receives on to the navigator's navigateToDetail.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.Asset

class NavigateToDetailReferenceB(private val navigator: AppNavigator) : (Asset) -> Unit {
    override fun invoke(asset: Asset) = navigator.navigateToDetail(asset)
}
