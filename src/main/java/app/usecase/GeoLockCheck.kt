/*
 * Reports a geo lock whenever the content repository's parental-lock query throws, and no lock
 * when it returns.
 */
package app.usecase

import app.data2.ContentRepository
import app.session.GeoLockCheckUseCase

class GeoLockCheck(private val contentRepository: ContentRepository) : GeoLockCheckUseCase {

    override suspend fun isGeoLocked(): Boolean {
        // Only whether the call failed counts, so the Boolean that isParentalLocked returns is
        // ignored.
        return runCatching { contentRepository.isParentalLocked() }.isFailure
    }
}
