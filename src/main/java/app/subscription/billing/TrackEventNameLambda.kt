/*
 * Sets just the builder's event name. The qualified this@TrackEventNameLambda picks the class
 * field, because name inside apply resolves to the builder's.
 */
package app.subscription.billing

import app.analytics.EventBuilder

class TrackEventNameLambda(
    private val name: String
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.apply {
            name = this@TrackEventNameLambda.name
        }
    }
}
