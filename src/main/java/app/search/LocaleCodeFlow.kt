/*
 * A cold flow of locale codes: each collect call starts a new collection of the upstream
 * preferences and maps every item through LocaleCodeCollector.
 */
package app.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

private class LocaleCodeFlow(val upstream: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleCodeCollector(collector))
    }
}
