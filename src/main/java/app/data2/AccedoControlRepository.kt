package app.data2

import app.publish.LocalizationKey
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * What the app reads from the CMS, each in the locale of a LocalizationKey: a failure comes back
 * as a failed Result.
 */
interface AccedoControlRepository {
    suspend fun fetchLocales(): Result<List<LocaleData>>

    suspend fun fetchLocalization(locale: String, localizationKey: LocalizationKey): Result<Localization>

    suspend fun fetchMenu(id: String, localizationKey: LocalizationKey): Result<List<TopNavigationMenu>>

    suspend fun fetchRoutes(locale: String, localizationKey: LocalizationKey): Result<List<SubNavigationRoute>>

    suspend fun fetchTheme(locale: String, localizationKey: LocalizationKey): Result<Map<String, Int>>

    suspend fun getPage(pageId: String, locale: LocalizationKey): Result<Page>
}
