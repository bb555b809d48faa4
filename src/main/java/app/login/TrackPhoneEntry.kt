/*
 * Names the phone entry analytics event; PhoneNumberChangedHandler passes it to track the first
 * time the number gets text.
 */
package app.login

import app.analytics.EventBuilder

internal object TrackPhoneEntry : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        with(event) {
            name = "svod_begin_phone_entry"
        }
    }

}
