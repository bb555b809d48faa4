/*
 * Normalizes a phone number and fetches a token, calls the account service's fetchProfile, and
 * maps the reply into an SMS response. Failures are printed and returned in the Result.
 */
package account.datasource

import tv.accedo.elevate.domain.model.login.SendSMSResponse as SendSmsResponse

internal class ValidateNumberCoroutine(
    private val firstParam: String,
    private val secondParam: String,
    private val dataSourceImpl: AccountDataSourceImpl,
) {
    suspend operator fun invoke(): Result<SendSmsResponse> =
        runCatching {
            // Adds a leading plus only when it is absent: 4412 becomes +4412, and +4412 stays the
            // same.
            val phoneNumber =
                if (firstParam.startsWith("+")) {
                    firstParam
                } else {
                    "+$firstParam"
                }
            val token = dataSourceImpl.fetchToken().getOrNull()?.token.orEmpty()
            // The second parameter is appended right after the number, with no separator.
            val sendSmsResponse = dataSourceImpl.accountService.fetchProfile("$phoneNumber$secondParam", token)
            dataSourceImpl.userMapper.toSendSmsResponse(sendSmsResponse)
        }.onFailure { it.printStackTrace() }
}
