/*
 * Suspends until the data source's sentryIdFlow emits, then returns only that first value.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class SessionSentryIdFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {

    suspend fun fetch(): String {
        return dataSource.sentryIdFlow.first()
    }

}
