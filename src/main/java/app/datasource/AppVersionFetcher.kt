/*
 * Suspends until the app version flow emits, then returns only that first value.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class AppVersionFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.appVersion.first()
}
