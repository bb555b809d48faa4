package app.session

/** Signs the user out. */
interface LogoutUser : LogoutUserContract {
    suspend fun logout(): Result<Unit>
}
