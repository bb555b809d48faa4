package app.login.otp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import dialogs.ErrorDialog
import app.login.LoginState
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * Builds the phone login screen from the view model's state and wires the screen's callbacks to
 * small handler classes. Those handlers get the State holder itself, not a copy of its value, so
 * they read the latest state when they run. A launched effect tied to the submit trigger passes
 * onSubmit along, and an error dialog appears while the state reports an error.
 */
@Composable
fun LoginScreenContent(
        viewModel: LoginViewModel,
        onSubmit: (
                phoneNumber: String,
                phoneNumberCountryCode: String,
                authChallenge: String,
        ) -> Unit,
) {
    val uiState = g4.b_2.c(viewModel.state)

    PhoneLoginScreen(
            state = uiState.currentState(),
            onValidateNumberClicked = ContinueToOtpAction(viewModel = viewModel, uiState = uiState),
            onPhoneNumberChanged = PhoneInputChangeHandler(viewModel = viewModel, uiState = uiState),
            onSelectedCountryCode = CountryCodeChangeReference(viewModel),
    )
    // The key is submitTrigger, so Compose cancels and restarts this effect each time that value
    // changes, and does not restart it on other state updates.
    LaunchedEffect(
            key1 = uiState.currentState().submitTrigger,
            block = ComposeEffect(viewModel, onSubmit, uiState)
    )
    if (uiState.currentState().isError) {
        // Dismissing the dialog calls onLogin on the view model; the dialog stays only while
        // isError is true.
        ErrorDialog(
                titleResId = R.string.loginErrorTitle,
                subtitleResId = R.string.loginErrorDescription,
                onDismiss = OnLoginAction(viewModel),
        )
    }
}

/**
 * Reading value inside composition subscribes the caller, so each change to the state triggers
 * recomposition.
 */
private fun State<LoginState>.currentState() =
        value
