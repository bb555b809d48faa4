/*
 * Holds one My Content tab: its title resource, assets, loading flag and layout. The layout
 * defaults to a portrait carousel.
 */
package mycontent

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(Container.ItemType.Portrait),
)
