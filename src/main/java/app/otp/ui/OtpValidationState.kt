/*
 * Holds the OTP screen's immutable state. Screens swap in modified copies of it.
 */
package app.otp.ui

import androidx.compose.ui.text.input.TextFieldValue

data class OtpValidationState(
    val code: String = "",
    val isLoading: Boolean = false,
    val isPhoneValidated: Boolean = false,
    val isError: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userOTPTextFieldValue: TextFieldValue = TextFieldValue("")
) {
    companion object {
        /**
         * This is a shared instance with all defaults, and copy() leaves it unchanged.
         */
        val EMPTY = OtpValidationState()
    }
}
