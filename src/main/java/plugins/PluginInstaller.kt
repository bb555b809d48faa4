package plugins

import app.publish.LocalizationKey
import kotlinx.serialization.json.JsonObject

/**
 * The CMS's pages and menus, each read with the entries it references put in place of their ids.
 * Both calls throw model.HttpException when that fails.
 */
interface PluginInstaller {
    /**
     * The page [id] with its containers and their items, and the entries that its fields named in
     * [packages] reference.
     */
    suspend fun getPage(id: String, packages: Array<String>, localization: LocalizationKey): JsonObject

    /**
     * The menu [id] with its items; when [enabled], also the pages that they lead to.
     */
    suspend fun getMenuMap(id: String, enabled: Boolean, localization: LocalizationKey): JsonObject
}
