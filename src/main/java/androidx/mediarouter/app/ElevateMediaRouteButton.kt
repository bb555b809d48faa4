package androidx.mediarouter.app

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The cast button, set up with the Cast framework's route selector once its lifecycle is created.
 * Without Play Services there is no Cast framework: the button keeps the empty selector and finds
 * no device.
 */
class ElevateMediaRouteButton(context: Context) : MediaRouteButton(context), DefaultLifecycleObserver {
    private var setUp = false

    override fun onCreate(owner: LifecycleOwner) {
        if (setUp) return
        setUp = true
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            CastButtonFactory.setUpMediaRouteButton(context.applicationContext, this)
        } else {
            Log.w("ElevateMediaRouteButton", "Google Play Services are not available: no cast devices can be found.")
        }
    }
}
