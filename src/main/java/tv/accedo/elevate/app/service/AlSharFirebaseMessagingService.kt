/*
 * Turns each incoming push message that carries a notification payload into a system notification:
 * it makes sure a channel exists, builds a notification whose tap opens ElevateActivity, and posts
 * it only if notification permission is granted. Messages without a notification payload show
 * nothing, and a refreshed token is only logged.
 */
package tv.accedo.elevate.app.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Calendar
import timber.log.Timber
import tv.accedo.elevate.app.ElevateActivity
import tv.app1001.android.R

/**
 * Custom Firebase Messaging Service for handling push notifications from Firebase.
 */
class AlSharFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Override that is invoked when a push notification is received. Once invoked, the received notification is converted to a Notification and displayed.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val applicationContext = applicationContext
        val notificationHelper = NotificationManagerCompat.from(applicationContext)

        remoteMessage.notification?.let { notification ->
            val channelId = notification.channelId ?: getString(R.string.alshar_notification_channel_id)
            val notificationChannel = NotificationChannel(channelId, getString(R.string.alshar_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
            // Creating a channel whose id already exists does not add a second one, so this can
            // run on every message.
            notificationHelper.createNotificationChannel(notificationChannel)

            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setStyle(NotificationCompat.BigTextStyle().bigText(notification.body).setBigContentTitle(notification.title))
                setContentTitle(notification.title)
                setContentText(notification.body)
                setAutoCancel(true)
                setSmallIcon(R.drawable.icon_1001)

                val clickIntent =
                    Intent(applicationContext, ElevateActivity::class.java).apply {
                        action = Intent.ACTION_VIEW
                        // If ElevateActivity is already in the task, activities above it are
                        // cleared rather than a new copy being stacked on top.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
                setContentIntent(PendingIntent.getActivity(applicationContext, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE))
            }

            val builtNotification = notificationBuilder.build()
            builtNotification?.let {
                // Without the POST_NOTIFICATIONS grant, the built notification is dropped
                // silently.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The id is the current time in milliseconds cut down to an Int, so messages
                    // arriving at different moments get different ids and don't replace each
                    // other.
                    notificationHelper.notify(Calendar.getInstance().timeInMillis.toInt(), builtNotification)
                }
            }
        }
    }

    /**
     * Override that is invoked when a new token is received from Firebase.
     */
    override fun onNewToken(token: String) {
        // The token is neither stored nor sent anywhere; only a debug line is written.
        Timber.d("FCMService Refreshed token")
    }
}
