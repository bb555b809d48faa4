/*
 * Fills an analytics event builder with the hero click name and the clicked asset's id and title.
 */
package containers

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class HeroClickEvent(private val asset: Asset) : (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name = "hero.click"
            putProperty("contentId", asset.id)
            putProperty("title", asset.title)
        }
    }
}
