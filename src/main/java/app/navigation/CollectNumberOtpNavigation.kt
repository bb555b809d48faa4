/*
 * Returns a callback that fills the route template's three placeholders with the given strings as
 * they are, e.g. ("+15551234", "5551234", "1") gives
 * collect_number-otp-validation/+15551234/5551234/1, and pushes that route.
 */
package app.navigation

import app.navigation2.AppNavigator

fun CollectNumberOtpNavigation(
    navigator: AppNavigator,
): (String, String, String) -> Unit = { fullPhone: String, phoneNumber: String, countryCode: String ->
    val route = "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}"
        .replace("{full_number}", fullPhone)
        .replace("{phone_number}", phoneNumber)
        .replace("{country_code}", countryCode)
    navigator.push(route, false)
}
