/*
 * Models the answer as a serializable data class in which every field has a default, so a body
 * that leaves fields out still decodes. The nested lookup and attempt records are optional or
 * default to empty.
 */
package model

import kotlinx.serialization.Serializable

/**
 * The middleware's answer to POST /ac/sms/send.
 */
@Serializable
data class SendSmsResponseDto(
    val id: String = "",
    val status: String = "",
    val sentTo: String = "",
    val channel: String = "",
    val expiresAt: String? = null,
    val retryAfter: Int? = null,
    val success: Boolean = false,
    val lookup: LookupDto? = null,
    val resendToken: String? = null,
    val message: String? = null,
    val attempts: List<SendCodeAttemptDto> = emptyList(),
    val maskedPhone: String? = null,
    val countryCode: String? = null,
    val locale: String? = null,
) {
    /**
     * An absent "lookup" object leaves the outer lookup field null, and an absent "value" inside
     * it leaves value null.
     */
    @Serializable
    data class LookupDto(val value: String? = null)

    /**
     * Every field of an attempt is nullable and defaults to null, so an attempt object that lacks
     * any of these keys still decodes.
     */
    @Serializable
    data class SendCodeAttemptDto(
        val channel: String? = null,
        val attemptedAt: String? = null,
        val status: String? = null,
    )
}
