/*
 * Function object that writes one fixed event name onto whichever EventBuilder it is given.
 */
package app.subscription2

import app.analytics.EventBuilder

object ContactUsTracker : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "voucher_contact-us_clicked"
    }
}
