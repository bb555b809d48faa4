package app.login.otp

import app.analytics.EventBuilder

/**
 * A single shared event builder that only sets the event name and adds no properties.
 */
internal object BeginPhoneEntryTracking : (EventBuilder) -> Unit {
    override fun invoke(eventBuilder: EventBuilder) {
        eventBuilder.name = "svod_begin_phone_entry"
    }
}
