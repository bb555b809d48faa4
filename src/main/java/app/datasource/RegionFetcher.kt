/*
 * Returns the first region the session preferences emit, suspending until it is available.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class RegionFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.region.first()
}
