/*
 * Fills an analytics event builder with the store_subscription_failed name and the error code as a
 * string property.
 */
package app.subscription.billing

import app.analytics.EventBuilder

class SubscriptionFailedEventLambda(
    private val errorCode: Int
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.apply {
            name = "store_subscription_failed"
            putProperty("errorCode", errorCode.toString())
        }
    }
}
