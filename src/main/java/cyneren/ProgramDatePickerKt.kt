/*
 * Shows a full-screen date picker dialog built on the platform CalendarView. DatePickerDialog
 * takes each LocalDate at the start of its day, passes it through toEpochMillis and hands the
 * values to DateSelectorRow, which applies them to the embedded view. A picked date comes back as
 * a LocalDate and goes through DateSelectionCallback, so the selection is reported before the
 * dialog is dismissed.
 */
package cyneren

import android.widget.CalendarView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.LocalDate
import app.theme.ElevateLocals.colorPalette as LocalAppColors

@Composable
 fun DatePickerDialog(
    selectedDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit,
) {
    // Outside taps do not close the dialog, but a back press still reaches onDismiss through
    // onDismissRequest; turning off the platform default width lets the column fill the window.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColors.current.background)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp)
            ) {
                // The close button dismisses without reporting any date.
                IconButton(onClick = onDismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Keyed on both lambdas, so the callback is rebuilt only when one of them changes and
            // the same instance reaches the view across other recompositions.
            val dateSelection = remember(onDateSelected, onDismiss) {
                DateSelectionCallback(onDismiss, onDateSelected)
            }
            // All three values use the start of their day, so the bounds and the selection share
            // one time of day.
            DateSelectorRow(
                selectedDateMillis = selectedDate.atStartOfDay().toEpochMillis(),
                minDateMillis = minDate.atStartOfDay().toEpochMillis(),
                maxDateMillis = maxDate.atStartOfDay().toEpochMillis(),
                onDateSelected = dateSelection
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
 fun DateSelectorRow(
    selectedDateMillis: Long,
    minDateMillis: Long,
    maxDateMillis: Long,
    onDateSelected: (LocalDate) -> Unit,
) {
    // factory creates the CalendarView once; update re-applies the bounds, the selection and the
    // listener, replacing the previous listener each time.
    AndroidView(
        factory = { context -> CalendarView(context) },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        update = { calendarView ->
            calendarView.minDate = minDateMillis
            calendarView.maxDate = maxDateMillis
            calendarView.date = selectedDateMillis
            calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
                // CalendarView months are zero-based
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            }
        }
    )
}
