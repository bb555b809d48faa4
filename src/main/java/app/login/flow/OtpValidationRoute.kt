/*
 * Declares the typed arguments of the OTP validation route, which AuthNavGraphBuilder attaches to
 * its otp-validation destination.
 */
package app.login.flow

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation.ContentSource

/**
 * Navigation arguments for the OTP validation screen.
 */
object OtpValidationRoute : ContentSource {

    /** Navigation arguments for the OTP validation route. */
    val otpArguments = listOf(
        navArgument("full_number") {
            type = NavType.Companion.StringType
            // Supplies a value when none is passed; OtpValidationContent treats "" the same as a
            // missing key.
            defaultValue = ""
        },
        navArgument("phone_number") {
            type = NavType.Companion.StringType
            defaultValue = ""
        },
        navArgument("country_code") {
            type = NavType.Companion.StringType
            defaultValue = ""
        },
        navArgument("proceed_to_subscription") {
            type = NavType.Companion.BoolType
            // Matches the false fallback used by OtpValidationContent and the default in
            // SignInRoute.
            defaultValue = false
        },
    )
}
