package app.session

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/** Sends the SMS sign-in code to a phone number. */
interface LoginUser {
    suspend fun login(phoneNumber: String, countryCode: String): Result<SendSMSResponse>
}
