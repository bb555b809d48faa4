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
import app.login.LoadCountriesContinuation
import app.login.LocaleFlow
import app.login.LoginState
import app.session.UserMuidUpdater
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginSocialMediaUseCase
import app.usecase.LoginUserUseCase

/**
 * Maps a login error to a numeric error code.
 * - message containing "429" → 2
 * - message containing "400" → 1
 * - any other error → 4
 */
fun errorCodeFor(cause: Throwable): Int {
    // "429" is tested first, so a message containing both "429" and "400" maps to 2. A null
    // message maps to 4.
    return when (cause.message?.contains("429")) {
        true -> 2
        else -> when (cause.message?.contains("400")) {
            true -> 1
            else -> 4
        }
    }
}

class LoginViewModel(
    private val countryRepository: LoginUserUseCase,
    loginSocialMediaUseCase: LoginSocialMediaUseCase,
    private val loginRepository: ConfigurationHolder,
    assetHelper: AssetHelper,
    private val phoneRepository: UserMuidUpdater,
    private val authRepository: GetActiveSubscription,
) : ViewModel() {
    private val _state = MutableStateFlow(LoginState.DEFAULT)
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * The countries are reloaded on every locale emission for as long as viewModelScope lives.
     */
    init {
        LocaleFlow(assetHelper.localeToFlow)
            .onEach(LoadCountriesContinuation(this))
            .launchIn(viewModelScope)
    }

    /**
     * This resets both flags, including self, which a failed phone check sets.
     */
    fun clearError() {
        _state.update {
            it.copy(error = false, self = false)
        }
    }

    fun isValidPhoneNumber(): Boolean {
        with(_state.value) {
            var isValid = true
            // Only numbers with the +964 country code are checked
            if (countryCode == "+964") {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val number = userPhoneNumber.text
                try {
                    val code =
                        phoneUtil.getRegionCodeForCountryCode(countryCode.toInt())
                    val parsed = phoneUtil.parse(number, code)
                    isValid = phoneUtil.isValidNumber(parsed)
                    // A number typed with its own international prefix is parsed for that prefix,
                    // so a number from another region fails here even if it is valid.
                    isValid = isValid && phoneUtil.getRegionCodeForNumber(parsed) == code
                } catch (e: NumberParseException) {
                    e.printStackTrace()
                    isValid = false
                }
            }
            // A failed check sets self and errorCode 5 and clears error and expected. A passing
            // check leaves the state untouched.
            if (!isValid) {
                _state.update {
                    it.copy(error = false, self = true, expected = null, errorCode = 5)
                }
            }
            return isValid
        }
    }

    fun clearLoginState() {
        _state.update {
            it.copy(loginState = null)
        }
    }
}
