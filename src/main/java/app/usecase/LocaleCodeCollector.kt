/*
 * Forwards each application preferences value to the downstream collector as only its locale code,
 * which may be null.
 */
package app.usecase

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<ApplicationPreferences> {
    override suspend fun emit(value: ApplicationPreferences) {
        val localeCode = value.localeCode
        collector.emit(localeCode)
    }
}
