/*
 * Returns the first interface language the session preferences emit, suspending until then.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class InterfaceLanguageFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.interfaceLanguage.first()
}
