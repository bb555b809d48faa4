package app.session

/** Whether the user's sign-in is still valid. */
interface RefreshUserToken {
    suspend fun refreshUserToken(): Result<Boolean>
}
