/*
 * Renders an OTP confirmation screen: a scaffold with a dismissible top bar holds a form where the
 * user enters a 6-digit code, submits it, or asks for a new one. Data comes in from
 * OtpValidationState and from the view model's resendTimerState and resendingState flows. Typed
 * digits go back to the view model, while validation and resend requests go to lambdas supplied by
 * the caller. A LaunchedEffect keyed on isLoggedIn runs the login-success handling each time that
 * flag changes. The code input and the countdown are laid out left-to-right in every locale.
 */
package app.otp.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.localization.stringResource
import app.layout2.ClickableTopBar
import app.layout2.DismissButton
import app.layout2.ScreenScaffold
import app.theme.AppTheme as ElevateLocals
import app.theme.textPrimary
import app.theme.textSecondary
import app.theme.muted
import app.ui.debounced
import app.ui.signup.BaseLoginScreen
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

/**
 * Connects the form to the view model and to the caller's callbacks. takeLast(2) returns the whole
 * string when it is shorter than two characters, so "7" stays "7" and an empty number gives an
 * empty string.
 */
@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (timer: Int) -> Unit,
    userPhoneNumber: String
) {
    // Extract the last 2 digits of the phone number
    val lastTwoDigitsOfPhoneNumber =
        userPhoneNumber.takeLast(2)

    // The system back gesture calls the same onDismiss as the top bar's dismiss button, so both
    // ways out behave alike.
    BackHandler(onBack = { onDismiss() })

    ScreenScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ClickableTopBar(
                modifier = Modifier.statusBarsPadding(),
                navigationIcon = { DismissButton(onDismiss = onDismiss) },
                screenTitle = stringResource(R.string.login)
            )
        }
    ) {
        // Each code edit goes straight to viewModel::updateOtpCode. Validation and resend requests
        // are passed through unchanged to the caller's lambdas.
        OtpValidationForm(
            viewModel = viewModel,
            state = otpValidationState,
            onOtpCodeChanged = viewModel::updateOtpCode,
            onOtpCodeValidate = onValidateOtpCodeClicked,
            onRequestCodeAgainClicked = onRequestCodeAgainClicked,
            lastTwoDigitsOfPhoneNumber = lastTwoDigitsOfPhoneNumber
        )

        // The effect restarts only when isLoggedIn changes, including on first composition, and
        // not on other state changes. Its block keeps the otpValidationState captured when it
        // launched, together with the view model and onLoginSuccess.
        LaunchedEffect(key1 = otpValidationState.isLoggedIn) {
            OtpLoginSuccessEffect(
                otpValidationState,
                viewModel,
                onLoginSuccess
            )
        }
    }
}

/**
 * Functional Composable for OTP Validation
 */
@Composable
fun OtpValidationForm(
    viewModel: OtpValidationViewModel,
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onOtpCodeValidate: () -> Unit,
    onRequestCodeAgainClicked: (timer: Int) -> Unit,
    lastTwoDigitsOfPhoneNumber: String
) {
    // This scope is tied to the form's lifetime in the composition and is passed to debounced to
    // wrap the validate click.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    val keyboardController = LocalSoftwareKeyboardController.current

    // An Int that starts at 0 and is kept across recompositions. It is passed as a mutable state
    // holder to OtpResendClickHandler.
    val showSheet = remember { mutableStateOf(value = 0) }

    // Reading .value from collectAsState recomposes this form on every emission of resendTimerState
    // and resendingState.
    val timerState = viewModel.resendTimerState.collectAsState().value
    // resendingState is read as a Boolean. When true, it shows the expiry countdown row and mutes
    // the colour of the request-again link.
    val resendingState = viewModel.resendingState.collectAsState().value

    BaseLoginScreen(
        button = {
            Button(
                onClick = debounced(coroutineScope) {
                    // Focus is cleared before the validate callback runs, so the code field gives
                    // up focus before validation starts.
                    focusManager.clearFocus()
                    onOtpCodeValidate()
                },
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(56.dp)
                    .fillMaxWidth(),
                // The code is complete once it has 6 digits
                enabled = state.code.length == 6,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = ElevateLocals.colors.primary.muted(),
                    disabledContentColor = ElevateLocals.colors.textSecondary.muted()
                )
            ) {
                // The button label is built from the whole state, not from the code alone.
                OtpLoginButtonContent(state = state)
            }
        },
        formTitle = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Image(
                    painter = painterResource(R.drawable.logo_1001),
                    contentDescription = null,
                    modifier = Modifier.size(88.dp, 37.dp)
                )

                Spacer(modifier = Modifier.height(24.dp))

                Text(
                    text = stringResource(R.string.confirmPhoneNumber),
                    color = ElevateLocals.colors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(24.dp))

                // The {{lastTwoDigit}} placeholder in the localized text is replaced with the
                // digits, for example "67". If a translation lacks the placeholder, the text is
                // shown unchanged.
                Text(
                    text = stringResource(R.string.pleaseEnterVerificationCode)
                        .replace("{{lastTwoDigit}}", lastTwoDigitsOfPhoneNumber),
                    color = ElevateLocals.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        },
        bottom = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // Forcing Ltr keeps the code digits in left-to-right order even under a
                // right-to-left locale. The view model, keyboard controller and focus manager are
                // passed down so the field can work with them directly.
                OtpInputFieldContent(
                    state = state,
                    onValueChange = onOtpCodeChanged,
                    keyboardController = keyboardController,
                    focusManager = focusManager,
                    viewModel = viewModel
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
            if(resendingState) {
                // The countdown row is composed only while resendingState is true. When it is
                // false, only the surrounding spacers remain.
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label sits before the countdown; the 4.dp spacer below separates the
                    // two.
                    Text(
                        text = stringResource(id = R.string.codeWillExpireIn),
                        modifier = Modifier,
                        style = TextStyle(
                            color = ElevateLocals.colors.textSecondary.muted(),
                            fontSize = 14.sp
                        )
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The timer gets its own Ltr override because this Row inherits the screen's
                    // layout direction, which may be right-to-left.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        // timerState comes from resendTimerState and is collected on each
                        // emission, so the text recomposes each time a new value arrives.
                        OtpTimerText(seconds = timerState)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The "code not received" prompt is always shown, whether or not a resend is in
                // progress.
                Text(
                    text = stringResource(id = R.string.codeNotReceived),
                    modifier = Modifier,
                    style = TextStyle(
                        color = ElevateLocals.colors.textSecondary.muted(),
                        fontSize = 14.sp
                    )
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The link stays clickable in every state; only its colour changes. On each click,
                // OtpResendClickHandler is called with the current resendingState, view model,
                // resend callback and showSheet. The function it returns is then applied to the
                // clicked character offset.
                ClickableText(
                    text = AnnotatedString(stringResource(id = R.string.requestAgain)),
                    style = TextStyle(
                        color = if (resendingState) {
                            // The muted colour is used while resendingState is true.
                            ElevateLocals.colors.textSecondary.muted()
                        } else {
                            // The primary colour is used when no resend is in progress.
                            ElevateLocals.colors.primary
                        },
                        fontSize = 14.sp
                    ),
                    onClick = {
                        OtpResendClickHandler(
                            resendingState,
                            viewModel,
                            onRequestCodeAgainClicked,
                            showSheet,
                        )(it)
                    }
                )
            }
        }
    )
}
