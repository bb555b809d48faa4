/*
 * Hands a notification push straight to the app's messaging service, the way Firebase delivers
 * one. It then reads back what the shadow NotificationManager recorded. One test grants the
 * POST_NOTIFICATIONS permission and the other denies it.
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.accedo.elevate.app.ElevateActivity

/** A push message with a notification, as Firebase hands it to the app's messaging service. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every read fetches the shadow's current list rather than a list taken at
     * construction.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * setupService creates the service, running onCreate, before onMessageReceived is called on
     * it.
     */
    private fun receive() = Robolectric.setupService(AlSharFirebaseMessagingService::class.java).onMessageReceived(
        RemoteMessage(Bundle().apply {
            // The gcm.n. keys give the message its notification part, with this title and body.
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New episode")
            putString("gcm.n.body", "Sands of Time 1.2 is out")
        }),
    )

    @Test
    fun `a pushed notification is shown and opens the app`() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive()
        val shown = notifications.single()
        assertEquals("New episode", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The notification's tap intent must target ElevateActivity, so tapping it opens the app.
        assertEquals(ElevateActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun `without the notification permission nothing is shown`() {
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive()
        assertTrue(notifications.isEmpty())
    }
}
