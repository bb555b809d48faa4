/*
 * Drives the phone login screen through one LoginState flow. Locale changes reload the country
 * list, the typed country code and number are stored in the state, and login checks the number
 * before sending the SMS code. Social sign-in marks the state logged in or raises the SSO error
 * flag.
 */
package tv.accedo.elevate.feature.login.ui.login

import account.AssetHelper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.login.loadCountries
import app.login.sendSms
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.launch
import app.login.LocaleFlow
import app.login.LoginState
import app.session.UserMuidUpdater
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LoginUserUseCase
import com.google.firebase.auth.AuthCredential

/**
 * Maps a login error to a numeric error code.
 * - message containing "429" → 2
 * - message containing "400" → 1
 * - any other error → 4
 */
fun errorCodeFor(cause: Throwable): Int {
    // The 429 check runs first, so a message holding both "429" and "400" gives 2; a null message
    // makes contains yield null rather than true, which falls through to 4.
    return when (cause.message?.contains("429")) {
        true -> 2
        else -> when (cause.message?.contains("400")) {
            true -> 1
            else -> 4
        }
    }
}

class LoginViewModel(
    internal val countryRepository: LoginUserUseCase,
    private val loginSocialMediaUseCase: LoginSocialMediaUseCase,
    internal val loginRepository: ConfigurationHolder,
    assetHelper: AssetHelper,
    internal val phoneRepository: UserMuidUpdater,
    internal val authRepository: GetActiveSubscription,
) : ViewModel() {
    internal val _state = MutableStateFlow(LoginState.DEFAULT)
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * Each locale the flow emits reloads the countries; the collection lives in viewModelScope and
     * ends when the ViewModel is cleared.
     */
    init {
        LocaleFlow(assetHelper.applicationPreferences)
            .onEach { loadCountries(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Resets both error flags, while clearLoginState below resets only the SSO flag.
     */
    fun clearError() {
        _state.update {
            it.copy(isSsoLoginError = false, isError = false)
        }
    }

    fun isValidPhoneNumber(): Boolean {
        with(_state.value) {
            var isValid = true
            // Only numbers with the +964 country code are checked
            if (countryCodeValue == "+964") {
                // Resolves the region for the numeric code, parses the typed text against it, and
                // accepts the number only if it is valid and its own region matches that region.
                val phoneUtil = PhoneNumberUtil.getInstance()
                val number = userPhoneNumberTextFieldValue.text
                try {
                    val code =
                        phoneUtil.getRegionCodeForCountryCode(countryCodeValue.toInt())
                    val parsed = phoneUtil.parse(number, code)
                    isValid = phoneUtil.isValidNumber(parsed)
                    isValid = isValid && phoneUtil.getRegionCodeForNumber(parsed) == code
                } catch (e: NumberParseException) {
                    e.printStackTrace()
                    isValid = false
                }
            }
            // Any other country code skips the check and stays valid, leaving the state untouched;
            // a rejection sets errorCode 5 and clears isValidUsername.
            if (!isValid) {
                _state.update {
                    it.copy(isSsoLoginError = false, isError = true, isValidUsername = null, errorCode = 5)
                }
            }
            return isValid
        }
    }

    fun clearLoginState() {
        _state.update {
            it.copy(isSsoLoginError = false)
        }
    }

    internal val mutableState get() = _state

    internal val subscriptionRepository get() = authRepository

    /** Sends the SMS code to the entered number once it passes the phone check. */
    fun login() {
        if (!isValidPhoneNumber()) return
        // isLoading is set before the launch, so the screen shows progress while sendSms runs in
        // viewModelScope.
        _state.update { it.copy(isLoading = true, isError = false) }
        viewModelScope.launch { sendSms() }
    }

    /** Signs in with a Google or Facebook credential; a refusal shows the sign-in error. */
    fun loginWithCredential(credential: AuthCredential) {
        viewModelScope.launch {
            loginSocialMediaUseCase.loginWithCredential(credential)
                .onSuccess { _state.update { it.copy(isLoggedIn = true) } }
                .onFailure { ssoLoginFailed() }
        }
    }

    fun ssoLoginFailed() {
        _state.update { it.copy(isSsoLoginError = true) }
    }

    fun onCountryCodeChange(countryCode: String) {
        _state.update { it.copy(countryCodeValue = countryCode) }
    }

    /**
     * Only stores the typed number; isValidPhoneNumber reads it from the state later.
     */
    fun checkPaymentStatus(phoneNumber: TextFieldValue) {
        _state.update { it.copy(userPhoneNumberTextFieldValue = phoneNumber) }
    }
}
