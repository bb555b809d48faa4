package tv.accedo.elevate.app

import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import details.awaitState
import details.awaitTexts
import details.click
import details.clickInRow
import details.laidOutNodes
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.backend.withAllServices
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** From the started program, the guide: a channel switch stays, a picked date shows, a programme opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class StartGuideTest {
    private val backend = Backend().withAllServices().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun `in the guide a channel switch stays, a picked date shows and a programme opens its detail`() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, "com.android.vending", "com.android.vending")
        val activity = Robolectric.buildActivity(ElevateActivity::class.java).setup().get()
        fun shown(ready: (List<String>) -> Boolean) = awaitTexts(activity) { laidOutNodes(activity); ready(it) }
        awaitTexts(activity) { "Guide" in it }
        click(activity, "Guide")
        // the first channel's programmes, under the channel tabs
        shown { listOf("1001 News", "1001 Sport", "Morning Bulletin").all { name -> name in it } }

        // the second channel's tab: its programmes show, and stay once the pager has settled
        click(activity, "1001 Sport")
        shown { "Match Replay" in it }
        repeat(40) { shown { true } }
        val sport = shown { true }
        assertFalse(sport.toString(), "Morning Bulletin" in sport || "Match Replay" !in sport)

        // the calendar beside the date: a day picked in it shows in the header
        val format = DateTimeFormatter.ofPattern("EEE, d MMM")
        val today = LocalDate.now()
        val picked = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        clickInRow(activity, today.format(format))
        fun calendarIn(view: View): CalendarView? = view as? CalendarView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { calendarIn(group.getChildAt(it)) } }
        val calendar = awaitState(activity) { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::calendarIn) }
        // a day tapped in the calendar reaches the listener the guide set on it
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
        val listener = generateSequence<Class<*>>(delegate.javaClass) { it.superclass }
            .firstNotNullOf { type -> type.declaredFields.firstOrNull { it.name == "mOnDateChangeListener" } }
            .apply { isAccessible = true }.get(delegate) as CalendarView.OnDateChangeListener
        listener.onSelectedDayChange(calendar, picked.year, picked.monthValue - 1, picked.dayOfMonth)
        shown { picked.format(format) in it }

        // a programme of the channel opens its detail: the channel's description under the programme's title
        click(activity, "Sport Desk")
        shown { listOf("Sport Desk", "Sport all day.", "Play").all { text -> text in it } }
    }
}
