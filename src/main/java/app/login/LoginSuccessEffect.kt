/*
 * Reacts to a finished login. When the state's login flag becomes true, it starts two independent
 * coroutines on the view model's scope: fetchSubscriptionAndInvoke, which receives onLoginSuccess,
 * and updateUserMuidAndAssetEntitlements.
 */
package app.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

@Composable
@Suppress("NOTHING_TO_INLINE")
internal inline fun LoginSuccessEffect(
    model: LoginViewModel,
    noinline onLoginSuccess: () -> Unit,
    state: State<LoginState>,
) {
    // The effect is keyed on the flag, so a recomposition with the same value does nothing, and
    // each change from false to true launches both jobs again. Because they run in viewModelScope,
    // the jobs outlive this effect, and neither waits for the other.
    LaunchedEffect(state.value.isLoggedIn) {
        if (state.value.isLoggedIn) {
            model.viewModelScope.launch {
                fetchSubscriptionAndInvoke(
                    model,
                    onLoginSuccess,
                )
            }
            model.viewModelScope.launch {
                updateUserMuidAndAssetEntitlements(
                    model,
                )
            }
        }
    }
}
