package app.session

/** Deletes the signed-in user's account. */
interface UserAccountDeleteUseCase {
    suspend fun deleteUserAccount(): Result<Unit>
}
