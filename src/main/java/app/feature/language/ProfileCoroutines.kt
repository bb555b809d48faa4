package app.feature.language

import tv.accedo.elevate.feature.profile.ProfileViewModel

/** Signs the user out from the profile screen. */
internal suspend fun logoutCoroutine(viewModel: ProfileViewModel) = ProfileLogoutCoroutine().logout(viewModel)

/** Stores whether downloads keep to Wi-Fi; the profile state follows the stored value. */
internal suspend fun toggleDownloadOnlyOnWifiCoroutine(viewModel: ProfileViewModel, enabled: Boolean) =
    viewModel.repository.setDownloadOnlyOnWifi(enabled)
