/*
 * Fills SignUpForm's two slots: the phone field goes in the text slot once country data has
 * loaded, and the continue and Google buttons go in the button slot. Both buttons are disabled
 * while the state is loading. Continue clears focus, reports onContinue and then starts
 * navigation, its click wrapped by debounced on a remembered scope.
 */
package app.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import app.theme.ElevateLocals
import app.ui.debounced
import app.ui.signup.SignUpForm
import app.ui.signup.phoneNumberWithCountryCodeField
import tv.app1001.android.R

/**
 * The phone login form: the country code and number, and a continue button that is enabled once a
 * number is entered. The button reports [onContinue], then starts [navigationAction]. Below it,
 * social sign-in ([onSsoLogin]).
 */
@Composable
internal fun BaseLoginScreen(
    state: LoginState,
    navigationAction: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onCountryCodeChanged: (String) -> Unit,
    onContinue: () -> Unit,
    onSsoLogin: () -> Unit,
    onTermsClick: () -> Unit = {},
    onPrivacyClick: () -> Unit = {},
) {
    // The scope lives across recompositions and is what debounced runs the click on.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    SignUpForm(
        buttonContent = {
            Column(Modifier.align(Alignment.Center)) {
                Button(
                    onClick = debounced(coroutineScope) {
                        // Clearing focus first takes focus off the phone field before the screen
                        // changes.
                        focusManager.clearFocus()
                        // onContinue runs before navigationAction, so the view model gets the
                        // submit before the route changes.
                        onContinue()
                        navigationAction()
                    },
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    enabled = !state.isLoading && state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(18),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFF13CB5C)),
                ) {
                    // LoginButtonContent gives a RowScope lambda, invoked here with the button's
                    // own row scope.
                    LoginButtonContent(state)(this)
                }
                // The Google button is disabled only while loading; unlike continue, it needs no
                // phone number.
                TextButton(onClick = onSsoLogin, modifier = Modifier.fillMaxWidth(), enabled = !state.isLoading) {
                    Text(stringResource(R.string.signInWithGoogle), color = ElevateLocals.colorPalette.current.primary)
                }
            }
        },
        textFiledContent = {
            if (state.countryData.isNotEmpty()) {
                // Without country data the field is not drawn at all, so it never shows with no
                // country codes to choose from.
                phoneNumberWithCountryCodeField(
                    state.userPhoneNumberTextFieldValue,
                    onPhoneNumberChanged,
                    onCountryCodeChanged,
                    state,
                )
            }
        },
        onTermsClick = onTermsClick,
        onPrivacyClick = onPrivacyClick,
    )
}
