/*
 * Builds Compose screens for phone-number login. PageLoginScreen applies the page's colour
 * overrides to the current palette, puts a dismiss button in the bottom panel and hands the view
 * model and validation callback to PhoneLoginBody. PhoneLoginScreen holds no state of its own: it
 * draws from a LoginState and reports clicks, text edits and country-code picks through callbacks,
 * so the caller owns and updates the state. ExcitingNewsScreen shows two bold, centred messages
 * from string resources.
 */
package app.login.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.datastore.preferences.protobuf.j1_2
import androidx.hilt.navigation.compose.hiltViewModel
import app.layout2.Layout2Screen
import app.layout2.PlaceholderScreen
import app.localization.stringResource
import app.login.LoginState
import app.login.components.BaseLoginScreen
import app.login.components.PhoneNumberField
import app.theme.AppTheme
import app.theme.ElevateLocals
import app.theme.disabledColor
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

@Composable
fun PageLoginScreen(
    page: Page,
    model: LoginViewModel = hiltViewModel(),
    onPhoneValidated: (uuid: String, phoneNumber: String, countryCode: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The overridden palette applies only to content composed inside this AppTheme, which includes
    // both the bottom panel and the body.
    AppTheme(
        colorPalette = ElevateLocals.colorPalette.current.withOverrides(page.colorsMap)
    ) {
        // The bottom panel's button calls onDismiss directly, without going through the view
        // model.
        Layout2Screen(
            Modifier.fillMaxSize(),
            bottomPanel = { Button(onClick = onDismiss, content = OtpComposables.confirmButtonContent) },
            content = {
                PhoneLoginBody(
                    model = model,
                    onPhoneValidated = onPhoneValidated
                )
            }
        )
    }
}

/**
 * BaseLoginScreen receives three slots by position: the bottom action, the header and the phone
 * field.
 */
@Composable
fun PhoneLoginScreen(
    state: LoginState,
    onValidateNumberClicked: () -> Unit,
    onPhoneNumberChanged: (newPhoneNumber: TextFieldValue) -> Unit,
    onSelectedCountryCode: (newSelectedCountryCode: String) -> Unit
) {
    // The remembered scope survives recomposition and is cancelled when this composable leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // This is read during composition because the click lambda below is not composable and cannot
    // read a CompositionLocal itself.
    val focusManager = LocalFocusManager.current
    BaseLoginScreen(
        {
            // Once the number is validated, the button is no longer composed, so this screen
            // cannot trigger validation a second time.
            if (!state.isPhoneValidated) {
                // Click handler bound to the composition's coroutine scope
                val onClick = j1_2.d(coroutineScope) {
                    // Focus leaves the phone field before the caller starts validation.
                    focusManager.clearFocus()
                    onValidateNumberClicked()
                }
                // The button is enabled for any non-empty text, with no format check, so ""
                // disables it and "5" enables it.
                Button(
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enabled = state.phoneNumber.text.isNotEmpty(),
                    shape = RoundedCornerShape(6),
                    colors = ButtonDefaults.buttonColors(
                        disabledBackgroundColor = disabledColor(ElevateLocals.colorPalette.current.colorAccent)
                    ),
                    content = { ValidateNumberButtonText() }
                )
            }
        },
        { PhoneLoginHeader() },
        {
            // The field receives the whole state as well as the number, and edits flow back only
            // through the two callbacks.
            PhoneNumberField(
                state.phoneNumber,
                onPhoneNumberChanged,
                onSelectedCountryCode,
                state
            )
        }
    )
    // While loading, the placeholder is composed after the login content, and the login content
    // stays composed rather than being replaced.
    if (state.isLoading) {
        PlaceholderScreen()
    }
}

@Composable
fun ExcitingNewsScreen(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and fillMaxWidth is added after it.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val excitingString = stringResource(R.string.excitingNews)
        Text(
            text = excitingString,
            color = ElevateLocals.colorPalette.current.colorOnAccent,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // A fixed 10 dp gap separates the two messages.
        Spacer(Modifier.height(10.dp))
        val nextString = stringResource(R.string.hitNext)
        Text(
            text = nextString,
            color = ElevateLocals.colorPalette.current.colorOnAccent,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

}
