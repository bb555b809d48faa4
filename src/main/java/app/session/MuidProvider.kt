package app.session

import tv.accedo.elevate.domain.model.muid.MuidResponse

/** Links this device's muid to the signed-in user. */
interface MuidProvider {
    suspend fun invokeMuid(): Result<MuidResponse>
}
