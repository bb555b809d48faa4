package app.service

import android.content.Context
import app.publish.LocalizationKey
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import tv.accedo.elevate.domain.model.cms.LocaleData

/**
 * The publish side of the CMS: its locales and its entries. Every entry holds its id under
 * "_meta" and names the entries it references by their ids.
 */
interface AccedoOnePublishConfig {
    fun getAvailableLocales(): List<LocaleData>

    fun getEntry(id: String, locale: String): JsonObject

    /**
     * The entries of [ids] that exist, in one request.
     */
    fun getEntries(ids: List<String>, locale: String): JsonArray
}

fun AccedoOnePublishConfig.fetchEntry(context: Context, id: String, localizationKey: LocalizationKey): JsonObject =
    getEntry(id, localizationKey.locale)

fun AccedoOnePublishConfig.fetchEntries(context: Context, ids: List<String>, localizationKey: LocalizationKey): JsonArray =
    getEntries(ids, localizationKey.locale)
