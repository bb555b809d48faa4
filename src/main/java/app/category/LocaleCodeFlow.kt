/*
 * Turns a flow of application preferences into a flow of their locale codes, mapping one to one
 * without dropping repeated codes.
 */
package app.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val upstream: Flow<ApplicationPreferences>) : Flow<String> {
    /**
     * Each collect call starts its own upstream collection through a new wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(LocaleCodeCollector(collector))

    class LocaleCodeCollector(private val downstream: FlowCollector<String>) :
        FlowCollector<ApplicationPreferences> {
        override suspend fun emit(value: ApplicationPreferences) {
            downstream.emit(value.localeCode)
        }
    }
}
