/*
 * Adapts a String collector to accept preferences: it forwards only each emission's localeCode
 * downstream and suspends for as long as the downstream does.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeCollector(val downstream: FlowCollector<String>) :
    FlowCollector<ApplicationPreferences> {
    override suspend fun emit(value: ApplicationPreferences) {
        return downstream.emit(value.localeCode)
    }
}
