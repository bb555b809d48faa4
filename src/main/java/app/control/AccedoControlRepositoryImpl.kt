/*
 * Loads app content from the publish and CMS services (configuration, locales, localization
 * strings, menus, sub-navigation routes, theme colors and single pages) and maps the JSON into
 * domain models. Every method switches to the injected dispatcher and wraps its work in
 * runCatching, so a network, parsing or cast error comes back as Result.failure instead of being
 * thrown. The configuration is also exposed as a state flow backed by the data source, which
 * loadConfiguration writes to. fetchRoutes is the most involved path: it fetches in stages from a
 * routes entry down to the entries its pages reference, then resolves those references into one
 * tree before mapping.
 */
package app.control

import android.content.Context
import app.account.ContentRepository
import app.data2.AccedoControlRepository
import app.datasource.ApplicationConfigurationDataSource
import app.mapper.LocalMapper
import app.mapper.LocalRepository
import app.publish.LocalizationKey
import model.HttpException as PublishException
import app.serialization.appJson
import service.ControlService as AccedoControlService
import app.service.AccedoOnePublishConfig
import app.service.fetchEntries
import app.service.fetchEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import page.model.NavMenuDto
import app.elbedor.serialization.PageSerializer
import plugins.PluginInstaller
import plugins.JsonHelpers.idOf as entryId
import plugins.JsonHelpers.arrayField as referencedIds
import plugins.JsonHelpers.assemble as resolveReferences
import timber.log.Timber
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.getDirectionalityType
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Implements AccedoControlRepository; the two mappers are used only to turn decoded page DTOs into
 * domain pages.
 */
class AccedoControlRepositoryImpl(
    val context: Context,
    val coroutineContext: CoroutineDispatcher,
    val accedoControlService: AccedoControlService,
    private val accedoOnePublishService: AccedoOnePublishConfig,
    private val accedoControlCmsService: PluginInstaller,
    val applicationConfigurationDataSource: ApplicationConfigurationDataSource,
    val pageDataSource: ContentRepository,
    private val pageToDomainMapper: LocalRepository,
    private val navMenuToDomainMapper: LocalMapper
) : AccedoControlRepository {

    /**
     * Starts collecting when the repository is constructed, in its own scope with a SupervisorJob.
     * Readers see ApplicationConfiguration.EMPTY until the data source first emits.
     */
    val appConfigState =
        applicationConfigurationDataSource.configuration.stateIn(
            scope = CoroutineScope(coroutineContext + SupervisorJob()),
            started = SharingStarted.Eagerly,
            initialValue = ApplicationConfiguration.EMPTY
        )

    /**
     * Loads the application configuration.
     */
    internal suspend fun loadConfiguration(): Result<ApplicationConfiguration> {
        return withContext(coroutineContext) {
            runCatching {
                val metadata = ApplicationConfigFetcher(this@AccedoControlRepositoryImpl).assemble()
                // Only a non-empty configuration is passed to updateOrCreate, so an EMPTY result
                // is still returned but is not written to the data source by this call.
                if (metadata != ApplicationConfiguration.EMPTY) {
                    applicationConfigurationDataSource.updateOrCreate(metadata)
                }
                metadata
            }
        }
    }

    /**
     * Fetches the available locales from the publish service.
     */
    override suspend fun fetchLocales(): Result<List<LocaleData>> {
        return withContext(coroutineContext) {
            runCatching {
                // Each locale reported by the service becomes a LocaleData built from its code and
                // display name.
                accedoOnePublishService.getAvailableLocales().map {
                    LocaleData(it.code, it.displayName)
                }
            }
        }
    }

    override suspend fun fetchLocalization(
        locale: String,
        localizationKey: LocalizationKey
    ): Result<Localization> {
        return withContext(coroutineContext) {
            runCatching {
                // Calling .jsonObject on an entry that is not a JSON object throws, and
                // runCatching turns that into a failed Result.
                val rawData = accedoOnePublishService.fetchEntry(context, locale, localizationKey).jsonObject
                // Keeps every string field except _meta and title, with its text stored as given.
                // Numbers, booleans, arrays and objects are skipped.
                val colors = mutableMapOf<String, String>().apply {
                    rawData.forEach {
                        if (it.key !in listOf("_meta", "title") && it.value is JsonPrimitive) {
                            if ((it.value as JsonPrimitive).isString) {
                                try {
                                    val color = (it.value as JsonPrimitive).content
                                    this[it.key] = color
                                } catch (e: IllegalArgumentException) {
                                    Timber.e("""Elevate: Error parsing color Key: ${it.key}""")
                                }
                            }
                        }
                    }
                }

                // The directionality field stays in the map and is also upper-cased for the type
                // lookup, so "rtl" is looked up as "RTL". A missing field is looked up as an empty
                // string.
                Localization(colors["directionality"]?.uppercase().orEmpty().getDirectionalityType(), colors)
            }
        }
    }

    override suspend fun fetchMenu(id: String, localizationKey: LocalizationKey): Result<List<TopNavigationMenu>> {
        return withContext(coroutineContext) {
            runCatching {
                // An empty id fails the Result before any request is sent.
                if (id.isEmpty()) throw PublishException("\"id\" can not be empty.")

                // enabled = true also reads the pages that the menu items lead to.
                val menuResponse = accedoControlCmsService.getMenuMap(id, enabled = true, localizationKey)

                // Decodes the menu's "items" array into NavMenuDto objects; a response without
                // "items" gives an empty menu rather than a failure.
                val menu = menuResponse["items"]?.let {
                    appJson.decodeFromJsonElement(ListSerializer(NavMenuDto.serializer()), it.jsonArray)
                }.orEmpty().map {
                    // Each item's page goes through the navigation mapper's page mapper, while
                    // title, icon and the two auth flags are copied as they are.
                    TopNavigationMenu(it.title, it.icon, navMenuToDomainMapper.pageMapper.toPage(it.page), it.hiddenWhenUserAuthenticated, it.requireAuthentication)
                }

                menu
            }.onFailure {
                // The trace is printed, and the failure is still returned to the caller.
                it.printStackTrace()
            }
        }
    }

    override suspend fun fetchRoutes(locale: String, localizationKey: LocalizationKey): Result<List<SubNavigationRoute>> {
        return withContext(coroutineContext) {
            runCatching {
                val routesResponse = accedoOnePublishService.fetchEntry(context, locale, localizationKey).jsonObject

                // The routes entry only holds ids: load the mappings, their pages and everything those pages reference
                val mappingIds = routesResponse["mappings"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
                // Mappings are fetched by id in a single request.
                val mappings = accedoOnePublishService.fetchEntries(context, mappingIds, localizationKey).jsonArray
                // Indexes mappings by their page id and drops any mapping with no page. If two
                // mappings share a page id, associateBy keeps the later one. Only the keys are
                // used below, to fetch each page once.
                val mappingsByPage = mappings
                    .filter { it.jsonObject["page"]?.jsonPrimitive?.content != null }
                    .associateBy { it.jsonObject["page"]?.jsonPrimitive?.content!! }

                // Keyed by entry id in insertion order; when a reference shares an id with a page,
                // putAll replaces the page.
                val entriesById = LinkedHashMap<String, JsonObject>()
                val pages = accedoOnePublishService.fetchEntries(context, mappingsByPage.keys.toList(), localizationKey).jsonArray
                entriesById.putAll(pages.associate { entryId(it.jsonObject) to it.jsonObject })

                // Duplicates are removed within each kind but not across kinds, so an id listed as
                // both a container and an item is requested twice.
                val containers = pages.flatMap { referencedIds("containers", it.jsonObject) }.distinct()
                val items = pages.flatMap { referencedIds("items", it.jsonObject) }.distinct()
                val themes = pages.flatMap { referencedIds("theme", it.jsonObject) }.distinct()
                // No request is made when the pages list neither containers nor items; theme ids
                // on their own do not trigger one.
                val references = if (containers.isEmpty() && items.isEmpty()) {
                    JsonArray(emptyList())
                } else {
                    accedoOnePublishService.fetchEntries(context, containers + items + themes, localizationKey).jsonArray
                }
                entriesById.putAll(references.associate { entryId(it.jsonObject) to it.jsonObject })

                // The resolved object's "mappings" are read as objects carrying title, route and
                // an embedded page object, which the mapping below depends on.
                val resolved = resolveReferences(routesResponse, mappings, *entriesById.values.toTypedArray(), references)
                resolved["mappings"]?.jsonArray?.map { mapping ->
                    val map = mapping.jsonObject
                    // A missing title or route becomes an empty string. A mapping without a page
                    // makes the !! throw, which fails the whole Result.
                    SubNavigationRoute(
                        map["title"]?.jsonPrimitive?.content.orEmpty(),
                        map["route"]?.jsonPrimitive?.content.orEmpty(),
                        pageToDomainMapper.toPage(appJson.decodeFromJsonElement(PageSerializer, map["page"]!!)),
                    )
                } ?: emptyList()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Reads a color entry and parses each string field except _meta and title with
     * Color.parseColor. For example, "#FF0000" becomes the int -65536.
     */
    override suspend fun fetchTheme(locale: String, localizationKey: LocalizationKey): Result<Map<String, Int>> {
        return withContext(coroutineContext) {
            runCatching {
                val themeMap = mutableMapOf<String, Int>()
                val rawData = accedoOnePublishService.fetchEntry(context, locale, localizationKey).jsonObject
                rawData.forEach {
                    if (it.key !in listOf("_meta", "title") && it.value is JsonPrimitive) {
                        if ((it.value as JsonPrimitive).isString) {
                            try {
                                // An unparseable value is logged and left out, so one bad color
                                // does not fail the whole theme.
                                themeMap[it.key] = android.graphics.Color.parseColor((it.value as JsonPrimitive).content)
                            } catch (e: IllegalArgumentException) {
                                Timber.e("""Elevate: Error parsing color Key: ${it.key}""")
                            }
                        }
                    }
                }
                themeMap
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Requests the page with "theme" as the one extra name. If the response is not a JsonObject,
     * the cast throws and runCatching turns it into a failed Result.
     */
    override suspend fun getPage(pageId: String, locale: LocalizationKey): Result<Page> = withContext(coroutineContext) {
        runCatching {
            val response = accedoControlCmsService.getPage(pageId, arrayOf("theme"), locale) as JsonObject

            // Decodes the page with PageSerializer and then maps it to the domain Page.
            pageToDomainMapper.toPage(appJson.decodeFromJsonElement(PageSerializer, response))
        }
    }
}
