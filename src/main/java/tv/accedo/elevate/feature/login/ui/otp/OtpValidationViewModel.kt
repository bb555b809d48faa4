/*
 * Runs the one-time-code step of login with separate flows for the entered code, verification, the
 * resend countdown and whether a resend is in progress. The typed code is kept in codeState, and
 * validateOtpCode sends it with the full number; on success it stores that number before marking
 * the user logged in. startResendTimer resets the countdown to the configured resendOTPTimer and
 * runs countdownTimer in a background coroutine, replacing any earlier one.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.otp.ui.countdownTimer
import app.otp.ui.OtpValidationState
import app.session.UserMuidUpdater
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginUserUseCase
import app.usecase.OtpValidationUseCase
import app.usecase.SvodOtpValidation
import app.usecase.UserPhoneNumberUpdate

class OtpValidationViewModel(
    internal val authRepository: OtpValidationUseCase,
    private val otpRepository: SvodOtpValidation,
    internal val phoneRepository: LoginUserUseCase,
    private val settings: ConfigurationHolder,
    internal val countryRepository: UserMuidUpdater,
    internal val navigator: GetActiveSubscription,
    internal val eventSink: UserPhoneNumberUpdate,
) : ViewModel() {
    private val _codeState = MutableStateFlow(OtpValidationState.EMPTY)
    val codeState: StateFlow<OtpValidationState> = _codeState.asStateFlow()

    private val _verificationState = MutableStateFlow(OtpValidationState.EMPTY)
    val verificationState: StateFlow<OtpValidationState> = _verificationState.asStateFlow()

    /**
     * Read from the configuration once, when the ViewModel is built.
     */
    private val _resendTimerState = MutableStateFlow(settings.getApplicationConfiguration().resendOTPTimer)
    val resendTimerState: StateFlow<Int> = _resendTimerState.asStateFlow()

    private val _resendingState = MutableStateFlow(false)
    val resendingState: StateFlow<Boolean> = _resendingState.asStateFlow()

    internal var resendJob: Job? = null
    var resendAttempts = 0

    fun startResendTimer() {
        // Cancelling the previous job first keeps a single countdown running when the user resends
        // repeatedly.
        resendJob?.cancel()
        _resendTimerState.value = 0
        _resendingState.value = true
        val timerValue = settings.getApplicationConfiguration().resendOTPTimer
        if (_resendTimerState.value == 0) {
            _resendTimerState.value = timerValue
        }
        resendJob?.cancel()

        // countdownTimer receives the launched coroutine's scope and runs on Dispatchers.Default;
        // resendJob keeps the handle for the next cancel.
        resendJob =
            viewModelScope.launch(Dispatchers.Default) { countdownTimer(this) }
    }

    fun onCodeChanged(code: String) {
        _codeState.update { it.copy(code = code) }
    }

    /**
     * Only clears the error flag; the entered code stays in the state.
     */
    fun clearCode() {
        _codeState.update { it.copy(isError = false) }
    }

    internal val mutableVerificationState get() = _verificationState
    internal val mutableResendTimerState get() = _resendTimerState
    internal val mutableResendingState get() = _resendingState

    fun updateOtpCode(code: String) = onCodeChanged(code)

    /**
     * Checks the entered code for [fullNumber]. On success the number is kept as the user's and the
     * state turns logged in; a refused code sets the error.
     */
    suspend fun validateOtpCode(fullNumber: String) {
        // The code is read from the state right after this update, so it is whatever onCodeChanged
        // last stored; isLoading is cleared again on both outcomes.
        _codeState.update { it.copy(isLoading = true, isError = false) }
        authRepository.validateOtp(fullNumber, _codeState.value.code)
            .onSuccess {
                // The number is stored before isLoggedIn is set.
                eventSink.updateUserPhoneNumber(fullNumber)
                _codeState.update { it.copy(isLoading = false, isLoggedIn = true) }
            }.onFailure {
                _codeState.update { it.copy(isLoading = false, isError = true) }
            }
    }

    /** Links this device's muid to the signed-in user. */
    suspend fun updateUserMuid() {
        countryRepository.invokeMuid()
    }
}
