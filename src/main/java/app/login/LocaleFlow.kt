/*
 * A Flow adapter: each collect call collects the upstream preferences once, and a wrapping
 * collector forwards every preference's localeCode downstream, with nothing filtered or
 * deduplicated.
 */
package app.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

/** Maps application preferences to their locale code. */
class LocaleFlow(
    private val upstream: Flow<ApplicationPreferences>,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleFlowCollector(collector))
    }

    class LocaleFlowCollector(
        private val collector: FlowCollector<String>,
    ) : FlowCollector<ApplicationPreferences> {
        override suspend fun emit(value: ApplicationPreferences) {
            val language = value.localeCode
            // The emit runs in the upstream's collecting coroutine, so a suspending downstream
            // also suspends the upstream.
            collector.emit(language)
        }
    }
}
