package cyneren

import android.widget.CalendarView
import java.time.LocalDate

/**
 * Returns the update block, which reapplies the date, the allowed range and the listener each time
 * it runs.
 */
internal fun CalendarViewUpdater(
    selectedDateMillis: Long,
    minDateMillis: Long,
    maxDateMillis: Long,
    onDateSelected: (LocalDate) -> Unit
) = { view: CalendarView ->

    view.setDate(selectedDateMillis)
    view.minDate = minDateMillis
    view.maxDate = maxDateMillis

    /**
     * Calender view month should be incremented by one
     * as calendar views return 0 - based month value */

    view.setOnDateChangeListener { _, year, month, dayOfMonth ->
        onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
    }

    Unit
}
