/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), whose reports need
 * Google's servers and a configured Firebase app, neither of which is here. Only the members the app
 * calls: a breadcrumb and a non-fatal report are written to the device log.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    /** Adds a breadcrumb to the next report. */
    fun log(message: String) {
        Log.i(TAG, message)
    }

    /** Reports a non-fatal exception. */
    fun recordException(throwable: Throwable) {
        Log.w(TAG, "non-fatal", throwable)
    }

    companion object {
        private const val TAG = "Crashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
