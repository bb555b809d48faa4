/*
 * Hosts the platform CalendarView in Compose, building it through the factory and configuring it
 * through the updater.
 */
package cyneren

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import java.time.LocalDate

@Composable
fun CalendarViewComposable(
    selectedDateMillis: Long,
    minDateMillis: Long,
    maxDateMillis: Long,
    onDateSelected: (LocalDate) -> Unit
) {

    // A new updater lambda is built from the current arguments on each recomposition.
    AndroidView(
        factory = CalendarViewFactory,
        update = CalendarViewUpdater(
            selectedDateMillis,
            minDateMillis,
            maxDateMillis,
            onDateSelected
        )
    )

}
