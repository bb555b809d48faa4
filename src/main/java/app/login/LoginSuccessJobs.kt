package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/** After a login: fetches the active subscription, then [onLoginSuccess]. */
internal suspend fun fetchSubscriptionAndInvoke(model: LoginViewModel, onLoginSuccess: () -> Unit) =
    model.getIsSubscribed(onLoginSuccess)

/** After a login: links this device's muid to the signed-in user. */
internal suspend fun updateUserMuidAndAssetEntitlements(model: LoginViewModel) =
    UpdateUserMuidCoroutine(model)()
