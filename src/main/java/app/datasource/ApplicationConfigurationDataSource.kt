/*
 * Exposes a DataStore-backed application configuration in three ways. It offers a StateFlow kept
 * current by an eager collector, a blocking one-shot read, and a suspending overwrite.
 */
package app.datasource

import app.account.ConfigSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import androidx.datastore.core.DataStore
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

class ApplicationConfigurationDataSource(
    dispatcher: CoroutineDispatcher,
    private val dataStore: DataStore<ApplicationConfiguration>
) : ConfigSource {
    /**
     * Collecting starts at construction, and the value stays EMPTY until the store first emits.
     */
    val configuration: StateFlow<ApplicationConfiguration> =
        dataStore.data.stateIn(
            CoroutineScope(dispatcher + SupervisorJob()),
            SharingStarted.Eagerly,
            ApplicationConfiguration.EMPTY
        )

    /**
     * Blocks the calling thread until the store yields its current data, reading the store
     * directly rather than the StateFlow above.
     */
    override fun getApplicationConfiguration(): ApplicationConfiguration = runBlocking {
        dataStore.data.first()
    }

    /**
     * Stores [configuration] in place of the one stored, if any.
     */
    suspend fun updateOrCreate(configuration: ApplicationConfiguration) {
        dataStore.updateData { configuration }
    }
}
