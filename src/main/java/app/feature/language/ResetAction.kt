/*
 * Starts logoutCoroutine in the view model's viewModelScope, so the work is cancelled when the
 * view model is cleared.
 */
package app.feature.language

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal class ResetAction(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { logoutCoroutine(viewModel) }
    }
}
