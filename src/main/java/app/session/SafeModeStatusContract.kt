package app.session

/** Reads the server's family-mode state of the user. */
interface SafeModeStatusContract {
    suspend fun fetchSafeModeStatus(): Result<String>
}
