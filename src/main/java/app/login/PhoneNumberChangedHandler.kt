/*
 * Handles each edit of the phone field. It compares the previous text in the state with the new
 * value to decide whether to send an analytics event, then asks the view model to check payment
 * status for the new value in a coroutine.
 */
package app.login

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.Analytics3 as Analytics
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class PhoneNumberChangedHandler(
    private val model: LoginViewModel,
    private val state: State<LoginState>) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        with(state.value) {
            // The event fires only when the field goes from empty to non-empty, judged from the
            // state before the view model sees the edit: "" to "5" tracks, "5" to "55" does not,
            // and clearing the field and typing again tracks once more.
            if (userPhoneNumberTextFieldValue.text.isEmpty() && it.text.isNotEmpty()) {
                Analytics.getInstance().track(TrackPhoneEntry)
            }
        }
        with(model) {
            // Every edit starts its own coroutine on the view model scope.
            viewModelScope.launch {
                checkPaymentStatus(it)
            }
        }
    }
}
