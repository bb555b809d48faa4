/*
 * Marks the logout state as loading, asks the view model to delete the account, then records any
 * failure to Crashlytics and sets one outcome flag on the state. A recent-login failure instead
 * hands off to ReAuthenticateAction, and success logs two Crashlytics breadcrumbs and clears user
 * preferences before setting accountDeleted.
 */
package app.ui.more

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

/**
 * Deletes the user's account and reflects the outcome in the view model's logout state.
 */
suspend fun DeleteAccountEffect(viewModel: MoreSettingsViewModel) {
    // Each state update retries compareAndSet until no other write landed between the read and the
    // copy, so flags set meanwhile are kept.
    val logoutState = viewModel.logoutState
    do {
        val value = logoutState.value
    } while (!logoutState.compareAndSet(value, value.copy(isLoading = true)))

    val result = viewModel.userAccountDelete.deleteUserAccount()
    val error = result.exceptionOrNull()
    if (error != null) {
        val map = LinkedHashMap<String, String>()
        map["tag_name"] = "PRIOIRTY"
        map["extra_name"] = "NOTE"
        map["tag_value"] = "HIGH_PRIORITY"
        map["extra_value"] = "Firebase user deletion failed, but MUID was deleted!"
        // Every failure is recorded with these tags before its type chooses the outcome.
        FirebaseCrashlytics.getInstance().recordException(TaggedException(map, error))
        if (error is FirebaseAuthRecentLoginRequiredException) {
            // Returns with isLoading still true, while re-authentication runs in its own coroutine
            // in viewModelScope.
            viewModel.viewModelScope.launch { ReAuthenticateAction(viewModel)() }
            return
        }
        if (error is FirebaseAuthInvalidUserException) {
            do {
                val value = logoutState.value
            } while (!logoutState.compareAndSet(value, value.copy(isLoading = false, userIsDeleted = true)))
            return
        }
        do {
            val value = logoutState.value
        } while (!logoutState.compareAndSet(value, value.copy(isLoading = false, isErrorDeleteAccount = true)))
        return
    }

    FirebaseCrashlytics.getInstance().log("delete_account")
    FirebaseCrashlytics.getInstance().log("action.delete.user")
    viewModel.userAppPreferences.clear()
    do {
        val value = logoutState.value
    } while (!logoutState.compareAndSet(value, value.copy(isLoading = false, accountDeleted = true)))
}
