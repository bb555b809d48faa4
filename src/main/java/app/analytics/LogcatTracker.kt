package app.analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics service, which can't be had here: a tracker that writes the events it
 * takes to the log (logcat, under its tag). Each tracker of the app takes the events of one kind.
 */
abstract class LogcatTracker(context: Context, private val tag: String) : Tracker {
    private val pending = ArrayList<Event2>()
    private var muid = ""

    /** Whether this tracker takes the event. */
    protected abstract fun takes(event: Event2): Boolean

    override fun isEnabled() = true

    override fun start() {
        Log.d(tag, "started")
    }

    override fun trackEvent(event: Event2) {
        if (takes(event)) synchronized(pending) { pending += event }
    }

    override fun trackException(event: Event2) {
        if (takes(event)) Log.e(tag, "$event muid=$muid", event.exception)
    }

    override fun dispatch(priority: Int) {
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        events.forEach { Log.println(priority, tag, "$it muid=$muid") }
    }

    override suspend fun setMuid(muid: String) {
        this.muid = muid
    }
}
