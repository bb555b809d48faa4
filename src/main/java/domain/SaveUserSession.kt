package domain

import tv.accedo.elevate.domain.model.muid.SessionResponse

/** Records this device's session (device, app version, language) with the middleware. */
interface SaveUserSession {
    suspend operator fun invoke(): Result<SessionResponse>
}
