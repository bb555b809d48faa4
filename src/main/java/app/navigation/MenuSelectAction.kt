/*
 * Returns a menu-selection handler: it navigates to the item's route, then logs
 * homepage.enter-page when that route equals the first menu item's route, otherwise screen.change,
 * and always logs action.click.menu last.
 */
package app.navigation

import app.analytics.Analytics3 as Analytics
import app.navigation2.AppNavigator
import app.navigation2.NavigateOptionsBuilder
import app.theme2.MenuItem

fun MenuSelectAction(
    navigator: AppNavigator,
    menuItem: MenuItem,
    menuItems: List<MenuItem>,
): () -> Unit = {
                navigator.navigateToRoute(menuItem.route, NavigateOptionsBuilder)
                if (menuItems.first().route == menuItem.route) {
                    Analytics.getInstance().track(
                        HomepageEnterTrackAction(menuItem)
                    )
                } else {
                    Analytics.getInstance().track(
                        ScreenChangeTrackAction(menuItem)
                    )
                }
                Analytics.getInstance().track(
                    MenuClickTrackAction(menuItem)
                )
            }
