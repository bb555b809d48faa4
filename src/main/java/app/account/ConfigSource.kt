package app.account

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Where the application configuration (menus, locales, strings, backend URLs) is read from.
 */
interface ConfigSource {
    fun getApplicationConfiguration(): ApplicationConfiguration
}
