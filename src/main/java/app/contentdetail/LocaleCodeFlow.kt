/*
 * Maps a flow of application preferences to their locale codes lazily: each collect starts
 * collecting upstream and forwards every emitted localeCode, duplicates included, to the
 * downstream collector.
 */
package app.contentdetail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val upstream: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleCodeCollector(collector))
    }

    private class LocaleCodeCollector(
        private val collector: FlowCollector<String>,
    ) : FlowCollector<ApplicationPreferences> {
        override suspend fun emit(value: ApplicationPreferences) {
            collector.emit(value.localeCode)
        }
    }

}
