/*
 * Checks casting on a device without a cast device or Play Services. A Compose screen holding the
 * route button and the mini controller is shown, and the button and the delegate must both report
 * no device and no connection. A second test checks that the expanded-controller activity named in
 * the app's cast options resolves in the manifest.
 */
package app.cast

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.mediarouter.app.ElevateMediaRouteButton
import app.cast.controls.CastMiniController
import app.cast.controls.CastRouteButton
import model.CastConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.ui.cast.CastOptionsProvider
import tv.accedo.vdk.chromecast.CastDelegate

/** Without a cast device (nor Play Services), the cast button finds no device and casting is not connected. */
@RunWith(RobolectricTestRunner::class)
class CastButtonTest {

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first match. A view that is neither a match nor a ViewGroup yields null.
     */
    private fun View.find(type: Class<*>): View? =
        if (type.isInstance(this)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun `the cast button shows no device`() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The theme is applied before setContent, so the composed cast views are inflated with it.
        activity.setTheme(tv.app1001.android.R.style.PlayerTheme)
        // The delegate is created over the activity and shared with the mini controller, so the
        // assertions below read the same state the controller uses.
        val castDelegate = CastDelegate(activity)
        activity.setContent {
            Column {
                CastRouteButton()
                CastMiniController(castDelegate = castDelegate, onLaunchCastExpandedView = {})
            }
        }
        // Idling the main looper runs the pending composition, so the route button exists in the
        // view tree before it is searched.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast fails with a ClassCastException if no such button was composed.
        val button = activity.window.decorView.find(ElevateMediaRouteButton::class.java) as ElevateMediaRouteButton
        // An empty route selector means the button has no routes to discover.
        assertTrue(button.routeSelector.isEmpty)
        assertNull(castDelegate.castContext)
        assertEquals(CastConnectionState.NOT_CONNECTED, castDelegate.stateFlow.value.connectionState)
    }

    /** Robolectric has no Cast module, so no CastContext: the app's options give the launcher its activity. */
    @Test
    fun `the cast options name the expanded controller, which the manifest declares`() {
        val context = RuntimeEnvironment.getApplication()
        // The !! throws if the options carry no media options.
        val name = CastOptionsProvider().getCastOptions(context).castMediaOptions!!.expandedControllerActivityClassName
        // Class.forName throws if the named class doesn't exist, and a null resolveActivity would
        // mean the manifest doesn't declare it.
        assertNotNull(context.packageManager.resolveActivity(Intent(context, Class.forName(name)), 0))
    }
}
