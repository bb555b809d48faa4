/*
 * Turns a CMS Page2 into the domain Page. toPage copies the page's fields and calls itself for the
 * page behind each menu item, so one call maps the whole tree of pages reachable through menus.
 * toContainer picks a domain layout for each CMS container template, and toAsset builds one domain
 * asset per item by its type. Lists keep their CMS order throughout.
 */
package app.mapper

import page.model.AssetItem
import page.model.ElevateContainer
import page.model.Page2
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Maps the CMS's pages, with their menus, containers and items, to the domain's.
 */
class LocalRepository {

    /**
     * Templates are matched by constant name, so valueOf throws IllegalArgumentException when
     * Page.Template has no constant named like the CMS template.
     */
    fun toPage(page: Page2): Page = Page(
        id = page.id,
        title = page.title,
        template = Page.Template.valueOf(page.template.name),
        contentText = page.contentText,
        navigationMenus = page.menuItems.map {
            // The menu item's target goes through toPage again, so nested menus are mapped as deep
            // as they go.
            TopNavigationMenu(it.title, it.icon, toPage(it.page), it.hiddenWhenUserAuthenticated, it.requireAuthentication)
        },
        containerList = page.containerList.map(::toContainer),
        colorsMap = page.colorsMap,
    )

    /**
     * This when is used as a value and has no else branch, so every ElevateContainer.Template
     * constant needs a branch here or the code stops compiling.
     */
    private fun toContainer(container: ElevateContainer): Container = Container(
        title = container.title,
        template = when (container.template) {
            ElevateContainer.Template.HERO_BANNER -> Container.Template.Hero()
            ElevateContainer.Template.CAROUSEL_PORTRAIT -> Container.Template.Carousel(Container.ItemType.Portrait)
            ElevateContainer.Template.CAROUSEL_WIDE -> Container.Template.Carousel(Container.ItemType.Wide)
            // All three category carousels become one Category carousel, so their portrait and
            // wide variants look the same in the domain.
            ElevateContainer.Template.CAROUSEL_CATEGORY,
            ElevateContainer.Template.CAROUSEL_CATEGORY_PORTRAIT,
            ElevateContainer.Template.CAROUSEL_CATEGORY_WIDE -> Container.Template.Carousel(Container.ItemType.Category)
            ElevateContainer.Template.CONTINUE_WATCHING -> Container.Template.Carousel(Container.ItemType.ContinueWatching)
            // Vertical and horizontal grids both map to the same Grid, so only the item shape is
            // kept and the orientation is dropped.
            ElevateContainer.Template.GRID_VERTICAL_PORTRAIT,
            ElevateContainer.Template.GRID_HORIZONTAL_PORTRAIT -> Container.Template.Grid(Container.ItemType.Portrait)
            ElevateContainer.Template.GRID_VERTICAL_WIDE,
            ElevateContainer.Template.GRID_HORIZONTAL_WIDE -> Container.Template.Grid(Container.ItemType.Wide)
        },
        isViewAll = container.isViewAll,
        items = container.items.map(::toAsset),
        query = container.query,
        recommendationId = container.recommendationId,
        isLiveContent = container.isLive,
    )

    /**
     * A category item names no type: it is taken as a movie category.
     */
    private fun toAsset(item: AssetItem): Asset {
        // An empty imageUrl gives an empty image list rather than an Image with an empty url.
        val images = listOf(item.imageUrl).filter { it.isNotEmpty() }.map { Image(url = it) }
        return when (item.type) {
            AssetItem.ItemType.MOVIE -> Movie(item.id, title = item.title, images = images)
            AssetItem.ItemType.SHOW -> Show(item.id, title = item.title, images = images)
            AssetItem.ItemType.SEASON -> Season(item.id, title = item.title, images = images)
            AssetItem.ItemType.EPISODE -> Episode(item.id, title = item.title, images = images)
            AssetItem.ItemType.CATEGORY -> Category(item.id, title = item.title, images = images, type = Category.Type.MOVIE)
        }
    }
}
