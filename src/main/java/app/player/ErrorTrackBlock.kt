/*
 * Fills an analytics event builder as an "error" event carrying the exception given at
 * construction.
 */
package app.player

import app.analytics.EventBuilder

internal class ErrorTrackBlock(
    private val error: Exception,
) : (
    EventBuilder,
) -> Unit {
    override fun invoke(
        builder: EventBuilder,
    ) =
        builder.run {
            name = "error"
            exception = error
        }
}
