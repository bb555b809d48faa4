/*
 * Signs a user in by phone number and SMS code through the real login and code screens and their
 * view models, built over an account stack. enterPhone drives the login screen and captures the
 * numbers it hands on. codeScreen wires those numbers into the code screen's submit and resend
 * actions, with the code state collected from the view model. The tests cover a correct code, a
 * wrong code followed by a resent one, and a number that the login screen rejects.
 */
package app.login

import account.AccountScreensStack
import account.AssetHelper
import account.Screen
import app.login.flow.OtpSubmitAction
import app.login.flow.ResendOtpAction
import app.login.flow.SignInDestination
import app.otp.ui.OtpValidationScreen
import app.session.UserMuidUpdater
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LoginUserUseCase
import app.usecase.OtpValidationUseCase
import app.usecase.SvodOtpValidation
import app.usecase.UserPhoneNumberUpdate
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/** Sign-in by phone number and SMS code, through the login and code screens and their view models. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    private val stack = AccountScreensStack()

    @After
    fun stop() = stack.stop()

    /**
     * A new login view model over the stack's accounts, CMS, preferences, MUIDs and subscriptions.
     */
    private fun loginViewModel() = LoginViewModel(
        LoginUserUseCase(stack.accounts), LoginSocialMediaUseCase(stack.accounts), ConfigurationHolder(stack.cms, 3),
        AssetHelper(stack.preferences), UserMuidUpdater(stack.muids), GetActiveSubscription(stack.subscriptions),
    )

    /**
     * A new code view model; each test that needs one builds its own, so no state is shared.
     */
    private fun otpViewModel() = OtpValidationViewModel(
        OtpValidationUseCase(stack.accounts), SvodOtpValidation(stack.accounts), LoginUserUseCase(stack.accounts),
        ConfigurationHolder(stack.cms, 3), UserMuidUpdater(stack.muids), GetActiveSubscription(stack.subscriptions),
        UserPhoneNumberUpdate(stack.accounts),
    )

    /** Enters [phone] on the login screen; returns (phone number, full number, country code) as it hands them on. */
    private fun enterPhone(phone: String): Triple<String, String, String> {
        // Set by the onSignIn callback and read once it is non-null; the fourth callback argument
        // is ignored.
        var sent: Triple<String, String, String>? = null
        val screen = Screen {
            SignInDestination(
                page = Page.EMPTY,
                onSignIn = { phoneNumber, fullNumber, countryCode, _ -> sent = Triple(phoneNumber, fullNumber, countryCode) },
                onSubscriptionChanged = {}, onSkip = {}, onSignUp = {}, onClose = {},
                model = loginViewModel(),
            )
        }
        // The +964 country prefix shows that the screen has composed.
        screen.waitFor { screen.hasText("+964") }
        screen.type(phone)
        screen.click("Continue")
        screen.waitFor { sent != null }
        // The !! can't fail, because waitFor returned only once sent was set.
        return sent!!
    }

    /**
     * The submit action gets the full number (second), and resend gets the local number and
     * country code (first and third).
     */
    private fun codeScreen(model: OtpValidationViewModel, phone: Triple<String, String, String>, onLoggedIn: () -> Unit) = Screen {
        // Collecting the code state means the screen recomposes as validation moves between
        // loading, error and success.
        val state by model.codeState.collectAsState()
        OtpValidationScreen(
            viewModel = model,
            otpValidationState = state,
            onLoginSuccess = onLoggedIn,
            onDismiss = {},
            onValidateOtpCodeClicked = OtpSubmitAction(false, model, phone.second),
            onRequestCodeAgainClicked = ResendOtpAction(false, model, phone.first, phone.third),
            userPhoneNumber = phone.first,
        )
    }

    @Test
    fun `the SMS code sent to the entered number signs the user in`() {
        val phone = enterPhone("7701234567")
        // The screen hands on the local number, the full number with the prefix, and the prefix
        // itself.
        assertEquals(Triple("7701234567", "+9647701234567", "+964"), phone)

        var loggedIn = false
        val screen = codeScreen(otpViewModel(), phone) { loggedIn = true }
        // The code is looked up by the full number, the form the backend stores it under.
        screen.type(stack.lastCode("+9647701234567"))
        screen.click("Sign in")
        screen.waitFor { loggedIn }

        assertEquals("+9647701234567", stack.userStore.getUserCredentials().phoneNumber)
        assertTrue(stack.userStore.getUserCredentials().id.isNotEmpty())
    }

    @Test
    fun `a wrong code shows the error and resend sends a new code`() {
        val phone = enterPhone("7707654321")
        // The first code is read straight after the number is entered, before any resend.
        val first = stack.lastCode(phone.second)
        val model = otpViewModel()
        var loggedIn = false
        val screen = codeScreen(model, phone) { loggedIn = true }

        // One more than the real code, wrapped at a million and padded to six digits, so it is
        // always wrong: "999999" gives "000000".
        screen.type(((first.toInt() + 1) % 1_000_000).toString().padStart(6, '0'))
        screen.click("Sign in")
        // Waits for validation to finish before reading the error flag.
        screen.waitFor { !model.codeState.value.isLoading }
        assertTrue(model.codeState.value.isError)
        // The error is also exposed in the semantics tree, not only in the view model.
        assertTrue(screen.nodes().any { SemanticsProperties.Error in it.config })
        assertFalse(loggedIn)
        assertEquals("", stack.userStore.getUserCredentials().id)

        // Resend uses the same view model, so its verification and resending states can be read
        // here.
        screen.click("Request again")
        screen.waitFor { model.verificationState.value.isPhoneValidated }
        assertTrue(model.resendingState.value)
        val second = stack.lastCode(phone.second)
        // The backend issued a new code, so the first one is no longer the last.
        assertNotEquals(first, second)

        // The new code, typed into the same screen, signs the user in.
        screen.type(second)
        screen.click("Sign in")
        screen.waitFor { loggedIn }
    }

    @Test
    fun `a number that is not an Iraqi mobile number is refused before any code is sent`() {
        val model = loginViewModel()
        val screen = Screen {
            // The same destination with positional arguments; every callback does nothing.
            SignInDestination(Page.EMPTY, { _, _, _, _ -> }, {}, {}, {}, {}, model = model)
        }
        screen.waitFor { screen.hasText("+964") }
        // Five digits don't form a valid number here.
        screen.type("12345")
        screen.click("Continue")
        assertTrue(model.state.value.isError)
        // The view model reports the failure with error code 5, and the screen shows the matching
        // message.
        assertEquals(5, model.state.value.errorCode)
        assertTrue(screen.hasText("Invalid phone number"))
    }
}
