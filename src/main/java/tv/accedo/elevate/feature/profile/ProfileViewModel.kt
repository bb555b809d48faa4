/*
 * Combines the app configuration's available locales with the user's stored preferences into one
 * profile state that the screen reads. A second, separate state flow exists for UI flags and is
 * exposed read-only. Signing out and the Wi-Fi download setting are delegated to ResetAction and
 * ToggleAction, each built with this view model.
 */
package tv.accedo.elevate.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.control.AccedoControlRepositoryImpl
import app.feature.language.ProfileState
import app.feature.language.ResetAction
import app.feature.language.ToggleAction
import tv.accedo.elevate.domain.model.cms.LocaleData
import app.feature.language.ProfileUiState
import app.session.LogoutUserContract
import app.usecase.ConfigurationHolder
import app.usecase.LogoutUserUseCase
import account.AssetHelper
import assets.AssetHelperContract
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ProfileViewModel (
    repository: AssetHelper,
    configurationHolder: ConfigurationHolder,
    navigator: LogoutUserUseCase,
) : ViewModel() {

    val repository: AssetHelperContract = repository
    val navigator: LogoutUserContract = navigator

    /**
     * Public and mutable, starting with all three flags false; uiStateFlow exposes the same state
     * read-only.
     */
    val uiState = MutableStateFlow(ProfileUiState(false, false, false))

    val uiStateFlow: StateFlow<ProfileUiState> =
        uiState.asStateFlow()

    /**
     * combine emits only after both sources have produced a value, so the screen sees
     * ProfileState.Default until then. The selected locale is the first available one whose code
     * equals the stored locale code: with codes [en, sv] and stored sv, it is sv; with a null or
     * unknown stored code, it is LocaleData.EMPTY. Lazily starts collecting at the first
     * subscriber and keeps going for as long as viewModelScope lives.
     */
    val profileContent: StateFlow<ProfileState> =
        combine(
            (configurationHolder.source as AccedoControlRepositoryImpl)
                .appConfigState
                .map { it.availableLocales },
            repository.applicationPreferences,
        ) { defaultLanguage, session ->
            ProfileState(
                selectedLocale = defaultLanguage.firstOrNull { it.code == session.localeCode } ?: LocaleData.EMPTY,
                availableLocales = defaultLanguage,
                isDownloadOnlyOnWifi = session.downloadOnlyOnWifi,
            )
        }.stateIn(viewModelScope, SharingStarted.Lazily, ProfileState.Default)

    /** Signs the user out; [uiStateFlow] reports the outcome. */
    fun logout() = ResetAction(this).invoke()

    /** Keeps downloads to Wi-Fi, or allows them over mobile data. */
    fun setDownloadOnlyOnWifi(enabled: Boolean) = ToggleAction(this).invoke(enabled)
}
