package app.cast.controls

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import model.CastUiState

/**
 * A composable that displays the current status text of the Cast session.
 *
 * The text is shown on a single line and ellipsized when it does not fit. It updates
 * whenever the Cast state changes.
 *
 * @param castState A state object containing the current Cast UI state information.
 */
@Composable
fun CastStatusText(castState: State<CastUiState>) {
    // A single line with an ellipsis keeps the row height fixed, so long statuses never push the
    // icons or the progress bar.
    Text(
        text = castState.value.playback.status.text,
        fontSize = 12.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
