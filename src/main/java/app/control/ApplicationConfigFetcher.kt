package app.control

import app.publish.LocalizationKey
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Loads the application configuration through [owner], which stores it: the CMS metadata with the
 * menu, routes, dictionary and theme entries that it names, read in the user's chosen language when
 * the CMS has that locale and in the CMS's first locale otherwise.
 */
class ApplicationConfigFetcher(private val owner: AccedoControlRepositoryImpl) {

    /**
     * The configuration, or EMPTY when it can't be read.
     */
    suspend fun invoke(): ApplicationConfiguration =
        owner.loadConfiguration().getOrDefault(ApplicationConfiguration.EMPTY)

    suspend fun assemble(): ApplicationConfiguration {
        val metadata = FetchMetadataContinuation(owner).invoke().getOrThrow()
        val locales = owner.fetchLocales().getOrThrow()
        val language = owner.pageDataSource.getLocaleCode()
        val localizationKey = LocalizationKey((locales.firstOrNull { it.code == language } ?: locales.first()).code)
        return metadata.settings.copy(
            availableLocales = locales,
            topNavigationRoutes = owner.fetchMenu(metadata.menuId, localizationKey).getOrThrow(),
            subNavigationRoutes = owner.fetchRoutes(metadata.routesId, localizationKey).getOrThrow(),
            localization = owner.fetchLocalization(metadata.localizationId, localizationKey).getOrThrow(),
            colorPalette = owner.fetchTheme(metadata.themeId, localizationKey).getOrThrow(),
        )
    }
}
