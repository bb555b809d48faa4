/*
 * Builds a CalendarView from the given context wrapped in the custom calendar style.
 */
package cyneren

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.CalendarView
import tv.app1001.android.R

internal val CalendarViewFactory = { context: Context ->
    CalendarView(
        ContextThemeWrapper(
            context,
            R.style.CalenderViewCustom
        )
    )
}
