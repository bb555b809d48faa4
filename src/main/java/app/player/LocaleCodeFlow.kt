/*
 * Turns a flow of application preferences into a flow of their locale codes by wrapping each
 * downstream collector, so every preference emitted upstream is passed on as its locale code. Each
 * collect starts a fresh collection of the preferences flow.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(
	private val nested: Flow<ApplicationPreferences>,
) : Flow<String> {
	override
	suspend fun collect(
		collector: FlowCollector<String>,
	) = nested.collect(MappingCollector(collector))

	@JvmInline
	private value class MappingCollector(
		private val nested: FlowCollector<String>,
	) : FlowCollector<ApplicationPreferences> {
		override
		suspend fun emit(value: ApplicationPreferences) = nested.emit(value.localeCode)
	}
}
