/*
 * Turns a flow of application preferences into a flow of their locale codes; each collection
 * starts a new collection of the upstream flow.
 */
package app.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(
    private val upstream: Flow<ApplicationPreferences>
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(LocaleCodeCollector(collector))
    }
}
