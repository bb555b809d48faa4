/*
 * Returns a callback that hands each selected Asset to navigator.navigateToDetail, unchanged.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.Asset

fun NavigateToDetailRefB(
    navigator: AppNavigator,
): (Asset) -> Unit = { asset ->
                                    navigator.navigateToDetail(asset)
                                }
