/*
 * Copies a send-SMS DTO field by field into the domain SendSMSResponse. toSendSmsResponse is its
 * only entry point and sits in the companion, so it is called without an instance.
 */
package app.mapper

import model.SendSmsResponseDto
import tv.accedo.elevate.domain.model.login.Lookup
import tv.accedo.elevate.domain.model.login.SendCodeAttempt
import tv.accedo.elevate.domain.model.login.SendSMSResponse

class SendSmsResponseMapper {

    companion object{
        fun toSendSmsResponse(response: SendSmsResponseDto): SendSMSResponse {
            // A Lookup is always built, holding null when the DTO has no lookup. Attempts keep
            // their order, one SendCodeAttempt each. A null masked phone, country code or locale
            // becomes an empty string.
            return SendSMSResponse(
                id = response.id,
                status = response.status,
                sentTo = response.sentTo,
                channel = response.channel,
                expiresAt = response.expiresAt,
                retryAfter = response.retryAfter,
                success = response.success,
                lookup = Lookup(response.lookup?.value),
                resendToken = response.resendToken,
                message = response.message,
                attempts = response.attempts.map {
                    SendCodeAttempt(
                        it.channel,
                        it.attemptedAt,
                        it.status,
                    )
                },
                maskedPhone = response.maskedPhone ?: "",
                countryCode = response.countryCode ?: "",
                locale = response.locale ?: ""
            )
        }
    }
}
