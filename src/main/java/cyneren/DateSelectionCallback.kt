/*
 * Reports the chosen date first and dismisses the picker only afterwards.
 */
package cyneren

import java.time.LocalDate

internal class DateSelectionCallback(
    private val onDismiss: () -> Unit,
    private val onDateSelected: (LocalDate) -> Unit
) : Function1<LocalDate, Unit> {
    override fun invoke(it: LocalDate) {
        onDateSelected(it)
        onDismiss()
    }
}
