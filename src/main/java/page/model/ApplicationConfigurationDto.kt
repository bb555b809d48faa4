package page.model

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The CMS metadata: the ids of the entries that hold the top menu, the sub-navigation routes, the
 * dictionary and the theme, and the app's plain settings (service URLs, timers, flags…).
 */
@Serializable
data class ApplicationConfigurationDto(
    val menuId: String,
    val routesId: String,
    val localizationId: String,
    val themeId: String,
    val settings: ApplicationConfiguration,
)
