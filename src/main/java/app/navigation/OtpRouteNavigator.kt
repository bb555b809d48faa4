/*
 * Builds the OTP validation route from the phone details and asks the navigator to open it.
 */
package app.navigation

import app.login.flow.OtpValidationRoute
import app.navigation2.AppNavigator

class OtpRouteNavigator(
    private val navigator: AppNavigator,
) : (String, String, String, Boolean) -> Unit {
    override fun invoke(fullPhone: String, phoneNumber: String, countryCode: String, proceedToSubscription: Boolean) {
        val arguments = OtpValidationRoute.otpArguments
        // Each placeholder is replaced with its value as given: "4512", "12", "45" and true give
        // otp-validation/4512/12/45?proceed_to_subscription=true.
        val route: String = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"
            .replace("{full_number}", fullPhone)
            .replace("{phone_number}", phoneNumber)
            .replace("{country_code}", countryCode)
            .replace("{proceed_to_subscription}", "$proceedToSubscription")
        navigator.navigateTo(route, false)
    }
}
