/*
 * Sets an analytics event builder's name to the favorites page-entry event.
 */
package mycontent

import app.analytics.EventBuilder

internal data object EnterPageTracker : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "favorites.enter-page"
    }
}
