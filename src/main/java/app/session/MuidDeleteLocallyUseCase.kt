package app.session

/** Forgets this device's muid on the device. */
interface MuidDeleteLocallyUseCase {
    suspend fun deleteMuidLocally(): Result<Unit>
}
