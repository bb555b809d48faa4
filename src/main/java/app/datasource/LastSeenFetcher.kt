/*
 * Returns the first last-seen value the session preferences emit.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class LastSeenFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.lastSeen.first()
}
