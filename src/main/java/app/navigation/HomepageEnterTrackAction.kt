/*
 * Returns an EventBuilder configurer that names the event homepage.enter-page and records
 * menuItem.title under menuTitle.
 */
package app.navigation

import app.analytics.EventBuilder
import app.theme2.MenuItem

fun HomepageEnterTrackAction(
    menuItem: MenuItem,
): (EventBuilder) -> Unit = {
                    it.name = "homepage.enter-page"
                    it.putProperty("menuTitle", menuItem.title)
                }
