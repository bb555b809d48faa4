/*
 * Passes a switch value to toggleDownloadOnlyOnWifiCoroutine, launched in the view model's
 * viewModelScope so the work ends when the view model is cleared.
 */
package app.feature.language

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal class ToggleAction(private val viewModel: ProfileViewModel) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        viewModel.viewModelScope.launch { toggleDownloadOnlyOnWifiCoroutine(viewModel, booleanValue) }
    }
}
