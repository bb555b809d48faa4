/*
 * Analytics callback that names the event recommendations.click and attaches the clicked asset's
 * id and title as the contentId and title properties.
 */
package app.contentdetail2

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class RecommendationClickTracker(
    val asset: Asset,
) : (EventBuilder) -> Unit {
    override fun invoke(track: EventBuilder) {
        track.name = "recommendations.click"
        track.putProperty("contentId", asset.id)
        track.putProperty("title", asset.title)
    }
}
