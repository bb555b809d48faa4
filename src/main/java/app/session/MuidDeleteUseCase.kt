package app.session

/** Deactivates this device's muid at the middleware. */
interface MuidDeleteUseCase {
    suspend fun deleteMuid(): Result<Unit>
}
