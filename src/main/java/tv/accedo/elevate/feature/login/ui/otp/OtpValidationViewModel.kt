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
import app.otp.ui.OtpCountdownTimer
import app.otp.ui.OtpValidationState
import app.session.UserMuidUpdater
import app.usecase.ConfigurationHolder
import app.usecase.GetActiveSubscription
import app.usecase.LoginUserUseCase
import app.usecase.OtpValidationUseCase
import app.usecase.SvodOtpValidation
import app.usecase.UserPhoneNumberUpdate

class OtpValidationViewModel(
    private val authRepository: OtpValidationUseCase,
    private val otpRepository: SvodOtpValidation,
    private val phoneRepository: LoginUserUseCase,
    private val settings: ConfigurationHolder,
    private val countryRepository: UserMuidUpdater,
    private val navigator: GetActiveSubscription,
    private val eventSink: UserPhoneNumberUpdate,
) : ViewModel() {
    private val _codeState = MutableStateFlow(OtpValidationState.EMPTY)
    val codeState: StateFlow<OtpValidationState> = _codeState.asStateFlow()

    private val _verificationState = MutableStateFlow(OtpValidationState.EMPTY)
    val verificationState: StateFlow<OtpValidationState> = _verificationState.asStateFlow()

    /**
     * This is seeded from configuration once at construction. startResendTimer reads the
     * configuration again on each call.
     */
    private val _resendTimerState = MutableStateFlow(settings.readConfiguration().resendOTPTimer)
    val resendTimerState: StateFlow<Int> = _resendTimerState.asStateFlow()

    private val _resendingState = MutableStateFlow(false)
    val resendingState: StateFlow<Boolean> = _resendingState.asStateFlow()

    private var resendJob: Job? = null
    var resendAttempts = 0

    fun startResendTimer() {
        // Cancelling first keeps a single countdown writing resendTimerState.
        resendJob?.cancel()
        _resendTimerState.value = 0
        // resendingState is set before the countdown starts and is never reset here.
        _resendingState.value = true
        val timerValue = settings.readConfiguration().resendOTPTimer
        // The countdown restarts from the configured resendOTPTimer value, not from any value left
        // by an earlier run.
        if (_resendTimerState.value == 0) {
            _resendTimerState.value = timerValue
        }
        resendJob?.cancel()

        // The countdown runs on Dispatchers.Default. It stops when viewModelScope is cancelled or
        // when the next call replaces it.
        resendJob =
            viewModelScope.launch(Dispatchers.Default, block = OtpCountdownTimer(this))
    }

    fun onCodeChanged(code: String) {
        _codeState.update { it.copy(code = code) }
    }

    fun clearCode() {
        // Only isError is reset, and the entered code is kept.
        _codeState.update { it.copy(isError = false) }
    }

}
