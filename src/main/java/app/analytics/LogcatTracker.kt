package app.analytics

import android.content.Context
import android.content.pm.ApplicationInfo
import timber.log.Timber

/**
 * Stand-in for the analytics service, which can't be had here: a tracker that writes the events it
 * takes to the log, in debuggable builds. Each tracker of the app takes the events of one kind.
 */
abstract class LogcatTracker(context: Context, private val tag: String) : Tracker {
    private val enabled = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    private val pending = ArrayList<Event2>()
    private var muid = ""

    /** Whether this tracker takes the event. */
    protected abstract fun takes(event: Event2): Boolean

    override fun isEnabled() = enabled

    override fun start() = Timber.tag(tag).d("started")

    override fun trackEvent(event: Event2) {
        if (takes(event)) synchronized(pending) { pending += event }
    }

    override fun trackException(event: Event2) {
        if (takes(event)) Timber.tag(tag).e(event.exception, "%s muid=%s", event, muid)
    }

    override fun dispatch(priority: Int) {
        val events = synchronized(pending) { pending.toList().also { pending.clear() } }
        if (enabled) events.forEach { Timber.tag(tag).log(priority, "%s muid=%s", it, muid) }
    }

    override suspend fun setMuid(muid: String) {
        this.muid = muid
    }
}
