package app.data2

import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * The middleware's id of this device's user (muid) and the device session.
 */
interface MuidRepository {
    suspend fun createUserMuid(): Result<MuidResponse>

    suspend fun deleteMuid(): Result<Unit>

    suspend fun deleteMuidLocally(): Result<Unit>

    suspend fun saveSession(): Result<SessionResponse>

    suspend fun updateUserMuid(): Result<MuidResponse>
}
