package app.session

/** Keeps the signed-in user's full phone number. */
interface OtpSubmitter {
    suspend fun updateUserPhoneNumber(phoneNumber: String): Result<Unit>
}
