/*
 * Returns a callback that forwards each selected Container to navigator.navigateToSeeAll,
 * unchanged.
 */
package app.navigation

import app.navigation2.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

fun NavigateToSeeAllRef(
    navigator: AppNavigator,
): (Container) -> Unit = { container ->
                                navigator.navigateToSeeAll(container)
                            }
