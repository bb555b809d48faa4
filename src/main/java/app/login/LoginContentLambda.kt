/*
 * Hosts the login screen. It observes the view model's state, passes it with action handlers to
 * BaseLoginScreen, and turns state flags into callbacks. Back presses go to onBack. A validated
 * number calls onCredentialsSubmit with the full number, the raw number and the country code. An
 * SSO error shows a popup whose dismissal runs SubmitAction. A logged-in state calls
 * onLoginSuccess.
 */
package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.infopopup.LoginErrorPopup
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

class LoginContentLambda(
    private val viewModel: LoginViewModel,
    private val onBack: () -> Unit,
    private val onPhoneSubmit: () -> Unit,
    private val onSsoLogin: () -> Unit,
    private val onCredentialsSubmit: (String, String, String) -> Unit,
    private val onLoginSuccess: () -> Unit,
    private val onTerms: () -> Unit = {},
    private val onPrivacy: () -> Unit = {},
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The State object itself goes to PhoneNumberChangedHandler, so the handler holds the live
        // holder rather than a copied value.
        val loginState = viewModel.state.collectAsState()
        val state by loginState
        BackHandler { onBack() }
        BaseLoginScreen(
            state = state,
            navigationAction = LoginAction(viewModel),
            onPhoneNumberChanged = PhoneNumberChangedHandler(viewModel, loginState),
            onCountryCodeChanged = CountryCodeChangeHandler(viewModel),
            onContinue = onPhoneSubmit,
            onSsoLogin = onSsoLogin,
            onTermsClick = onTerms,
            onPrivacyClick = onPrivacy,
        )
        // Keyed on the flag, the effect restarts only when the flag changes, so the submit runs
        // once per switch to true and not on every recomposition.
        LaunchedEffect(state.isPhoneNumberValidated) {
            if (state.isPhoneNumberValidated) {
                onCredentialsSubmit(state.fullNumber, state.phoneNumber, state.countryCode)
            }
        }
        // The popup stays in the composition for as long as the flag is set.
        if (state.isSsoLoginError) {
            LoginErrorPopup(
                R.string.loginErrorTitle,
                R.string.loginErrorDescription,
                onDismissRequest = SubmitAction(viewModel),
            )
        }
        // This uses the same keyed pattern, so onLoginSuccess runs once each time isLoggedIn
        // becomes true.
        LaunchedEffect(state.isLoggedIn) {
            if (state.isLoggedIn) {
                onLoginSuccess()
            }
        }
    }
}
