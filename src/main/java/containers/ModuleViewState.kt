/*
 * Holds one module's display state: its container, template, loaded assets, loading, refresh and
 * error flags, paging offset, and whether more pages exist.
 */
package containers

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class ModuleViewState(
    val container: Container = Container("", Container.Template.Carousel(Container.ItemType.Portrait)),
    val template: Container.Template = Container.Template.Carousel(Container.ItemType.Portrait),
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val offset: Int = 0,
    val hasMorePage: Boolean = false
) {
    companion object {
        /**
         * A shared instance with all the defaults, so callers need not build a new empty state.
         */
        val DEFAULT = ModuleViewState()
    }
}
