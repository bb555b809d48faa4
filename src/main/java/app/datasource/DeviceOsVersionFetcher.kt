/*
 * Returns the first device OS version the session preferences emit.
 */
package app.datasource

import kotlinx.coroutines.flow.first

class DeviceOsVersionFetcher(private val dataSource: SessionPreferenceDataSourceImpl) {
    suspend fun fetch() = dataSource.deviceOsVersion.first()
}
