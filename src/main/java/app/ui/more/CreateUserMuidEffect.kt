package app.ui.more

import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

/**
 * Creates the MUID of the current user.
 */
suspend fun CreateUserMuidEffect(model: MoreSettingsViewModel) {
    // Any exception from createUserMuid propagates to the caller, and its return value is not
    // used.
    model.userMuidCreate.createUserMuid()
}
