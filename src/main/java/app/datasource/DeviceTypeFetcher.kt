/*
 * Returns the first device type the session preferences emit, suspending until then.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class DeviceTypeFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.deviceType.first()
}
