package tv.accedo.elevate.domain.model.login

/**
 * The answer to a request for an SMS code; sentTo is the full number the code went to, empty when
 * none was sent.
 */
data class SendSMSResponse(
    val id: String,
    val status: String,
    val sentTo: String,
    val channel: String,
    val expiresAt: String?,
    val retryAfter: Int?,
    val success: Boolean,
    val lookup: Lookup,
    val resendToken: String?,
    val message: String?,
    val attempts: List<SendCodeAttempt>,
    val maskedPhone: String,
    val countryCode: String,
    val locale: String,
)

data class Lookup(val value: String?)

data class SendCodeAttempt(
    val channel: String?,
    val attemptedAt: String?,
    val status: String?,
)
