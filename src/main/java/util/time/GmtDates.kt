/*
 * Turns epoch milliseconds into a GmtDate by reading every field from a Calendar set to GMT with
 * the root locale.
 */
package util.time

import java.time.DayOfWeek
import java.time.Month
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDates {

    val GMT_ZONE: TimeZone = TimeZone.getTimeZone("GMT")

    @JvmStatic
    fun fromMillis(millis: Long?): GmtDate {
        // A new Calendar per call, so concurrent calls share no mutable state.
        val c = Calendar.getInstance(GMT_ZONE, Locale.ROOT)
        // A null input leaves the calendar at the current time.
        if (millis != null) c.timeInMillis = millis
        // For the weekday, Sunday is 1 in Calendar, giving (1+5)%7 = 6, which is SUNDAY, and
        // Monday 2 gives 0, which is MONDAY. Calendar.MONTH is 0-based, matching Month.values()
        // order.
        return GmtDate(
            seconds = c[Calendar.SECOND],
            minutes = c[Calendar.MINUTE],
            hours = c[Calendar.HOUR_OF_DAY],
            // Calendar counts weekdays from Sunday = 1; index 0 here is Monday
            dayOfWeek = DayOfWeek.values()[(c[Calendar.DAY_OF_WEEK] + 7 - 2) % 7],
            dayOfMonth = c[Calendar.DAY_OF_MONTH],
            dayOfYear = c[Calendar.DAY_OF_YEAR],
            month = Month.values()[c[Calendar.MONTH]],
            year = c[Calendar.YEAR],
            timestamp = c.timeInMillis
        )
    }
}
