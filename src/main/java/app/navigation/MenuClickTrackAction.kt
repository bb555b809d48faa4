/*
 * Returns an EventBuilder configurer naming the event action.click.menu, with the menu item's
 * title under menuTitle.
 */
package app.navigation

import app.analytics.EventBuilder
import app.theme2.MenuItem

fun MenuClickTrackAction(
    menuItem: MenuItem,
): (EventBuilder) -> Unit = {
                    it.name = "action.click.menu"
                    it.putProperty("menuTitle", menuItem.title)
                }
