/*
 * Returns an EventBuilder configurer naming the event screen.change and recording menuItem.title
 * under menuTitle.
 */
package app.navigation

import app.analytics.EventBuilder
import app.theme2.MenuItem

fun ScreenChangeTrackAction(
    menuItem: MenuItem,
): (EventBuilder) -> Unit = {
                    it.name = "screen.change"
                    it.putProperty("menuTitle", menuItem.title)
                }
