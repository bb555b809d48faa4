package app.usecase

import app.control.AccedoControlRepositoryImpl
import app.control.ApplicationConfigFetcher
import app.control.ApplicationStatusContinuation
import app.datasource.ApplicationConfigurationDataSource
import kotlinx.coroutines.withContext
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * kind 0 fetches the configuration and every other value runs the status continuation. Both run on
 * source.coroutineContext whatever dispatcher the caller is on.
 */
class ConfigurationHolder(
    val source: AccedoControlRepositoryImpl,
    private val kind: Int
) {

    /**
     * Runs the repository call selected by [kind] on the repository's dispatcher.
     */
    suspend fun invoke(): Any? =
        when (kind) {
            0 -> withContext(source.coroutineContext) {
                ApplicationConfigFetcher(source).invoke()
            }
            else -> withContext(source.coroutineContext) {
                ApplicationStatusContinuation(source).invoke()
            }
        }

    /**
     * getApplicationConfiguration provides the current app configuration.
     */
    fun getApplicationConfiguration(): ApplicationConfiguration =
        (source.applicationConfigurationDataSource as ApplicationConfigurationDataSource)
            .getApplicationConfiguration()
}
