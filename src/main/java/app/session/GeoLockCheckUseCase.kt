package app.session

/** Tells whether the content is blocked where the device is. */
interface GeoLockCheckUseCase {
    suspend fun isGeoLocked(): Boolean
}
