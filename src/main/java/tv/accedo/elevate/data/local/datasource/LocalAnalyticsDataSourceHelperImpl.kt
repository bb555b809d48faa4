package tv.accedo.elevate.data.local.datasource

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.account.AnalyticsTracker
import securestore.CryptoKey
import securestore.EncryptedPrefs

/**
 * Implements [AnalyticsTracker] to request specific events during specific lifecycle stage.
 * It request events only once by persisting their state.
 * Clearing the user data resets all persisted state for events.
 */
internal class LocalAnalyticsDataSourceHelperImpl(
    private val applicationContext: Context,
) : AnalyticsTracker {

    /**
     * A dedicated file, so clearUserData here wipes only these event flags and no other stores.
     */
    private val sharedPreferences: SharedPreferences = EncryptedPrefs.create(
        applicationContext,
        "events_helper_prefs",
        CryptoKey.Builder(applicationContext).run {
            configure()
            build()
        },
    )

    /**
     * Triggers the [callback] function only if called for the 1st time.
     * All subsequent calls will not trigger the callback.
     */
    override suspend fun logAppLaunchIfFirst(callback: () -> Unit) {
        // An absent key reads as true, so a fresh install or a cleared store counts as the first
        // launch.
        val isFirstAppLaunch = sharedPreferences.getBoolean(
            IS_FIRST_APP_LAUNCH,
            true,
        )
        // The flag is saved before the callback runs, so a callback that throws still counts as
        // logged and is not retried.
        sharedPreferences.edit {
            putBoolean(IS_FIRST_APP_LAUNCH, false)
        }
        if (isFirstAppLaunch) {
            callback()
        }
    }

    /**
     * Triggers the [callback] function only if called for the 1st time while user has a valid premium subscription.
     * All subsequent calls will not trigger the callback until the user data is cleared.
     */
    override suspend fun logFirstStartWatchEvent(isSubscribed: Boolean, isPremium: Boolean, callback: () -> Unit) {
        // if user has a valid premium subscription, first start watch event can be triggered.
        if (isSubscribed && isPremium) {
            // Only subscribed premium users reach this. Other calls leave the flag untouched, so a
            // later premium call can still fire.
            val isFirstStartWatchAfterSubscribing = sharedPreferences.getBoolean(
                FIRST_START_WATCH_AFTER_SUBSCRIBING,
                true,
            )
            sharedPreferences.edit {
                putBoolean(FIRST_START_WATCH_AFTER_SUBSCRIBING, false)
            }
            if (isFirstStartWatchAfterSubscribing) {
                callback()
            }
        }
    }

    /**
     * Triggers the [callback] function only if called for the 1st time while user opening the main screen.
     * All subsequent calls will not trigger the callback.
     */
    override suspend fun logMainScreenEvent(callback: () -> Unit) {
        val isFirstOpenedMainScreen = sharedPreferences.getBoolean(
            FIRST_OPENED_MAIN_SCREEN,
            true,
        )
        sharedPreferences.edit {
            putBoolean(FIRST_OPENED_MAIN_SCREEN, false)
        }
        if (isFirstOpenedMainScreen) {
            callback()
        }
    }

    /**
     * Clears all the stored event states so all these events are triggered once again.
     */
    override suspend fun clearUserData() {
        // Removes every key in this file, so all three events fire again on their next call.
        sharedPreferences.edit {
            clear()
        }
    }

    companion object {
        private const val IS_SUPER_CELL = "IS_SUPER_CELL"
        private const val IS_FIRST_APP_LAUNCH = "IS_FIRST_APP_LAUNCH"
        private const val FIRST_START_WATCH_AFTER_SUBSCRIBING = "FIRST_START_WATCH_AFTER_SUBSCRIBING"
        private const val FIRST_OPENED_MAIN_SCREEN = "FIRST_OPENED_MAIN_SCREEN"
    }
}
