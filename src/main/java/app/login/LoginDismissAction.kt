/*
 * Clears keyboard focus. Then, only for a valid phone number, it marks the state as loading before
 * calling onDismiss. An invalid number leaves the state as it is and skips the callback.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class LoginDismissAction(
    private val keyboardController: FocusManager,
    private val viewModel: LoginViewModel,
    private val onDismiss: () -> Unit
) : () -> Unit {

    override fun invoke(): Unit {
        keyboardController.clearFocus(false)
        if (viewModel.isValidPhoneNumber()) {
            viewModel._state.update { it.copy(isLoading = true) }
            onDismiss()
        }
    }
}
