/*
 * Fetches entries from a publish repository and builds JSON views of pages and menus from them.
 * getPage loads one entry and passes it to parsePageItems, which fetches its containers, their
 * items and any package-keyed collections, then hands them all to JsonHelpers.assemble. getMenuMap
 * gathers a page, its items, their menu items and, when enabled, the pages those point to into one
 * map keyed by entry id. fetchPageEntries grows that map recursively, and every entry is then
 * resolved against it. Failures inside the fetch steps are rethrown as HttpException with code 3.
 */
package plugins

import android.content.Context
import app.publish.LocalizationKey
import app.service.fetchEntries
import app.service.fetchEntry
import model.HttpException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import app.service.AccedoOnePublishConfig as PublishConfig

/**
 * Holds the context and repository config that every fetch call passes along.
 */
class ControlCmsServiceImpl(
    private val context: Context,
    private val repository: PublishConfig
): PluginInstaller {

    override suspend fun getPage(
        id: String,
        packages: Array<String>,
        localization: LocalizationKey
    ): JsonObject {
        try {
            val page = repository.fetchEntry(context, id, localization)
            return parsePageItems(page, packages.toList(), localization)
        } catch (err: Exception) {
            // Errors from parsePageItems are already HttpException, so they end up wrapped a
            // second time here.
            throw HttpException(3, err)
        }
    }

    override suspend fun getMenuMap(id: String, enabled: Boolean, localization: LocalizationKey): JsonObject {
        // This check runs before the try block, so it is not wrapped as a code 3 error.
        if (id.isEmpty()) {
            throw HttpException("\"id\" can not be empty.")
        }
        // Shared map from entry id to entry. A later putAll with an id already present replaces
        // the earlier entry.
        val idAndEntry: MutableMap<String, JsonObject> = mutableMapOf()
        try {
            val page: JsonObject = repository.fetchEntry(context, id, localization)
            idAndEntry[JsonHelpers.idOf(page)] = page
            val items: List<String> = JsonHelpers.arrayField("items", page)
            val entries: JsonArray = repository.fetchEntries(context, items, localization)
            idAndEntry.putAll(entries.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })

            val menuItems = JsonHelpers.collectArrayField(entries, "menuitems")
            // Skips the request when no menu item ids were found.
            val menuEntries = if (menuItems.isEmpty()) {
                JsonArray(emptyList())
            } else {
                repository.fetchEntries(context, menuItems, localization)
            }
            idAndEntry.putAll(menuEntries.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })

            // Page ids from menu entries come first, and distinct drops repeats. For example, [a,
            // b] + [b, c] gives [a, b, c].
            val pageValues = (JsonHelpers.collectArrayField(menuEntries, "page") +
                    JsonHelpers.collectArrayField(entries, "page")).distinct()
            if (enabled) {
                fetchPageEntries(localization, idAndEntry, pageValues)
            }

            // Every entry is resolved against the whole map before the requested id is picked. If
            // no fetched entry carries that id, the !! throws, and the catch below rethrows it as
            // code 3.
            return idAndEntry.mapValues { (_, v) -> JsonHelpers.resolve(v, idAndEntry) }[id]!!
        } catch (err: Exception) {
            err.printStackTrace()
            throw HttpException(3, err)
        }
    }

    /**
     * Adds the given pages to the shared map, then their theme, item, container and menu entries,
     * then one further level of items below those.
     */
    private suspend fun fetchPageEntries(
        localization: LocalizationKey,
        idAndEntry: MutableMap<String, JsonObject>,
        pageValues: List<String>
    ) {
        if (pageValues.isEmpty()) {
            return
        }
        val pageEntries = repository.fetchEntries(context, pageValues, localization)
        idAndEntry.putAll(pageEntries.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })
        val containers = pageEntries.flatMap { JsonHelpers.arrayField("containers", it.jsonObject) }.distinct()
        val items = pageEntries.flatMap { JsonHelpers.arrayField("items", it.jsonObject) }.distinct()
        val theme = pageEntries.flatMap { JsonHelpers.arrayField("theme", it.jsonObject) }.distinct()
        val pageItems = if (containers.isEmpty() && items.isEmpty() && theme.isEmpty()) {
            JsonArray(emptyList())
        } else {
            // Theme, item and container ids are fetched together in a single request.
            repository.fetchEntries(context, theme + (items + containers), localization)
        }
        if (pageItems.isNotEmpty()) {
            idAndEntry.putAll(pageItems.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })
        }
        val menu = pageEntries.flatMap { JsonHelpers.arrayField("menu", it.jsonObject) }.distinct()
        if (menu.isNotEmpty()) {
            val entries = repository.fetchEntries(context, menu, localization)
            if (entries.isNotEmpty()) {
                idAndEntry.putAll(entries.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })
            }
            val menuItems = entries.flatMap { JsonHelpers.arrayField("items", it.jsonObject) }.distinct()
            val menuItemEntries = repository.fetchEntries(context, menuItems, localization)
            if (menuItemEntries.isNotEmpty()) {
                idAndEntry.putAll(menuItemEntries.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })
                // Pages referenced by menu items are fetched the same way, recursively.
                val subPageReferences = JsonHelpers.collectArrayField(menuItemEntries, "page").distinct()
                    .filter { it !in idAndEntry }
                // The filter above ends the recursion: a page already in the map is not fetched
                // again, and an empty list returns at the top.
                fetchPageEntries(localization, idAndEntry, subPageReferences)
            }
        }

        // Items of the fetched theme, item and container entries are fetched as one more level,
        // with no further recursion.
        val itemEntries = pageItems.flatMap { JsonHelpers.arrayField("items", it.jsonObject) }.distinct()
        val subPages = if (itemEntries.isEmpty()) {
            JsonArray(emptyList())
        } else {
            repository.fetchEntries(context, itemEntries, localization)
        }
        if (subPages.isNotEmpty()) {
            idAndEntry.putAll(subPages.associate { JsonHelpers.idOf(it.jsonObject) to it.jsonObject })
        }
    }

    /**
     * Fetches the page's containers, the items inside them, and one collection entry per matching
     * package field.
     */
    private suspend fun parsePageItems(
        page: JsonObject,
        packages: List<String>,
        localization: LocalizationKey
    ): JsonObject {
        try {
            val containerReferences = JsonHelpers.arrayField("containers", page)
            val containers = if (containerReferences.isEmpty()) {
                JsonArray(emptyList())
            } else {
                repository.fetchEntries(context, containerReferences, localization)
            }
            val items = JsonHelpers.collectArrayField(containers, "items")
            val subPages = if (items.isEmpty()) {
                JsonArray(emptyList())
            } else {
                repository.fetchEntries(context, items, localization)
            }
            // Each package name that appears as a field on the page gives an entry id. Missing
            // fields are skipped. With packages [a, b] and a page holding only "b": "x", the
            // result is ["x"].
            val collectionEntries = packages.mapNotNull { pack ->
                val key = page[pack] ?: return@mapNotNull null
                key.jsonPrimitive.content
            }
            val collections = if (collectionEntries.isEmpty()) {
                JsonArray(emptyList())
            } else {
                repository.fetchEntries(context, collectionEntries, localization)
            }
            // Any of the three arrays may be empty when its id list was empty.
            return JsonHelpers.assemble(page, containers, subPages, collections)
        } catch (err: Exception) {
            throw HttpException(3, err)
        }
    }
}
