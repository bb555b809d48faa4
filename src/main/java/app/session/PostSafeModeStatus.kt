package app.session

/** Turns the user's family mode on or off on the server. */
interface PostSafeModeStatus {
    suspend fun postSafeMode(safeMode: String): Result<Boolean>
}
