/*
 * Records a contact-us analytics event, then asks the system to start an email send activity
 * prefilled with one recipient, a subject and a body.
 */
package app.subscription2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import app.analytics.Analytics3

/**
 * A named class implementing () -> Unit that opens an email client.
 */
class SendEmailAction(
    private val context: Context,
    private val recipient: String,
    private val subject: String,
    private val text: String,
) : Function0<Unit> {
    override fun invoke() {
        // Tracking runs before the try block, so the event is sent even when no app can handle the
        // intent.
        Analytics3.instance().track(ContactUsTracker)
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "vnd.android.cursor.item/email"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, text)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
