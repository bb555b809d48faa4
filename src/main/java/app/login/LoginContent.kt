/*
 * Builds the phone-number login screen. LoginScreen applies the page colors, collects the view
 * model's state and gives LoginContent that state plus callback objects that send user input back
 * into the same view model. LoginContent draws the phone input and a login button through
 * BaseLoginScreen, while LoginSuccessEffect watches the same state so it can react once login
 * completes. Data moves one way: input events go to the view model, the view model publishes new
 * state, and recomposition redraws both pieces from it.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.j1_2
import androidx.lifecycle.viewmodel.compose.viewModel
import app.components.ElevateScaffold
import app.login.components.BaseLoginScreen
import app.login.components.PhoneNumberInput
import app.theme.ElevateTheme
import app.theme.LocalElevateColors
import app.theme.toColor
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

val loginSpacing = 24f

@Composable
fun LoginScreen(
    page: Page,
    model: LoginViewModel = viewModel(),
    onPhoneValidated: (phoneNumber: String, countryCode: String, userMuid: String?) -> Unit,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onSsoLogin: () -> Unit = NoOpAction,
    onCredentialsSubmit: () -> Unit = NoOpActionAlt,
) {
    rememberCoroutineScope()
    // Page colors override the current theme colors
    val colors = LocalElevateColors.current.merge(page.colorsMap)
    ElevateTheme(colors = colors) {
        ElevateScaffold(modifier = Modifier.fillMaxSize()) {
            // Kept as a State object rather than a snapshot, so PhoneNumberChangedHandler and
            // LoginSuccessEffect read the newest value when they run, not the value from this
            // composition.
            val state = model.state.collectAsState()
            // The handler objects are created again on every recomposition; each only forwards to
            // the model, so none of them holds any state beyond the model and the State reference.
            LoginContent(
                model = model,
                state = state.value,
                onLogin = LoginAction(model),
                onPhoneNumberChanged = PhoneNumberChangedHandler(model, state),
                onSelectedCountryCode = CountryCodeChangeHandler(model),
                onSsoLogin = onSsoLogin,
                onCredentialsSubmit = onCredentialsSubmit,
            )
            // Sits beside the content in the same scaffold and keys its work on the login flag, so
            // drawing the form and reacting to a finished login stay independent.
            LoginSuccessEffect(model, state = state, onLoginSuccess = onLoginSuccess)
        }
    }
}

@Composable
fun LoginContent(
    model: LoginViewModel = viewModel(),
    state: LoginState,
    onLogin: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit,
    onSsoLogin: () -> Unit = NoOpCallback,
    onCredentialsSubmit: () -> Unit = NoOpCallbackAlt,
) {
    // Scope tied to this composable; it is passed, together with the lambda below, to build the
    // button's click handler.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    BaseLoginScreen(
        footer = {
            if (!state.isLoading) {
                // Focus is cleared before onLogin runs, so a focused text field is released before
                // the login request starts.
                val onClick = j1_2.d(coroutineScope, {
                    focusManager.clearFocus()
                    onLogin()
                })
                // The button exists only while not loading and is enabled only when the phone
                // field has text: "" disables it and "5" enables it. This button therefore cannot
                // start a login with an empty number or while a login is loading.
                Button(
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(56.dp),
                    enabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(18),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(0xFF13CB5C),
                        disabledBackgroundColor = LocalElevateColors.current.disabledButton.toColor(),
                    ),
                ) {
                    // LoginButtonText chooses the label from the whole state.
                    LoginButtonText(state)
                }
            }
        },
        content = {
            PhoneNumberInput(
                state.userPhoneNumberTextFieldValue,
                onPhoneNumberChanged,
                onSelectedCountryCode,
                state,
            )
        },
        onSsoLogin = onSsoLogin,
        onCredentialsSubmit = onCredentialsSubmit,
    )
}
