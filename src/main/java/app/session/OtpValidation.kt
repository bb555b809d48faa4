package app.session

/** Signs in with the SMS code sent to a phone number. */
interface OtpValidation {
    suspend fun validateOtp(phoneNumber: String, otp: String): Result<Unit>
}
