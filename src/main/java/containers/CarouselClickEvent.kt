/*
 * Fills an analytics event builder with the carousel click name and the clicked asset's id and
 * title.
 */
package containers

import app.analytics.EventBuilder
import tv.accedo.elevate.domain.model.Asset

class CarouselClickEvent(private val asset: Asset) :
    (EventBuilder) -> Unit {

    override fun invoke(eventBuilder: EventBuilder) {
        with(eventBuilder) {
            name = "carousel.click-item"
            putProperty("contentId", asset.id)
            putProperty("title", asset.title)
        }
    }
}
