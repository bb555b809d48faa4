package app.session

import tv.accedo.elevate.domain.model.muid.MuidResponse

/** Creates this device's muid at the middleware. */
interface UserMuidCreateUseCase {
    suspend fun createUserMuid(): Result<MuidResponse>
}
