/*
 * Fills an analytics event builder for a clicked search result, setting the event name and
 * recording the asset's id and title.
 */
package app.search

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

internal class SearchItemClickTracker(private val asset: Asset) : Function1<EventBuilder, Unit> {
    override fun invoke(builder: EventBuilder) {
        builder.name = "search.click-item"
        builder.putProperty("contentId", asset.id)
        builder.putProperty("title", asset.title)
    }
}
