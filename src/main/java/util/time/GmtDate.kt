/*
 * Holds a GMT calendar moment as separate fields plus its millisecond timestamp. Ordering looks
 * only at the timestamp, while equality and hashing use every field. Two values can therefore
 * compare as 0 yet be unequal when their fields disagree. Loading the companion triggers one call
 * into GmtDates for the epoch date.
 */
package util.time

import java.time.DayOfWeek
import java.time.Month

class GmtDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: DayOfWeek,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) : Comparable<GmtDate> {

    /**
     * Compares with another gmt date, according to [timestamp] stored.
     * @param other The other date to be compared with.
     */
    override operator fun compareTo(other: GmtDate): Int =
        timestamp.compareTo(other.timestamp)

    override operator fun equals(other: Any?) =
        other is GmtDate &&
            seconds == other.seconds &&
            minutes == other.minutes &&
            hours == other.hours &&
            dayOfWeek == other.dayOfWeek &&
            dayOfMonth == other.dayOfMonth &&
            dayOfYear == other.dayOfYear &&
            month == other.month &&
            year == other.year &&
            timestamp == other.timestamp

    /**
     * Folds each field with multiplier 31. Int overflow wraps silently, which is harmless for a
     * hash.
     */
    override fun hashCode(): Int {
        var i = seconds
        i = i * 31 + minutes
        i = i * 31 + hours
        i = i * 31 + dayOfWeek.hashCode()
        i = i * 31 + dayOfMonth
        i = i * 31 + dayOfYear
        i = i * 31 + month.hashCode()
        i = i * 31 + year
        i = i * 31 + timestamp.hashCode()
        return i
    }

    override fun toString() = "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, " +
        "dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, " +
        "year=$year, timestamp=$timestamp)"

    companion object {
        // Builds the epoch date once when the class is loaded
        init {
            // The returned date is discarded, so nothing keeps a reference to it.
            GmtDates.fromMillis(0L)
        }
    }
}
