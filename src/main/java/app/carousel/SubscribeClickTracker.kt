/*
 * Builds an analytics callback that names a subscribe-click event and records the asset's id.
 */
package app.carousel

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

fun SubscribeClickTracker(asset: Asset): (EventBuilder) -> Unit = {
    it.name = "subscribe_button_clicked"
    it.putProperty("showId", asset.id)
}
