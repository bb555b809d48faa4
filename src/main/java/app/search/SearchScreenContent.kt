/*
 * Composable full-width row, padded by 16 dp, that holds a single centred OK button. Pressing it
 * runs CloseSearchAction, which clears the view model's filters and sets the caller-owned
 * visibility flag to true.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.localization.stringResource
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

@Composable
fun SearchScreenContent(
    viewModel: SearchViewModel,
    visibleState: MutableState<Boolean>,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
) {
    // A new action is built on each recomposition; it captures only the view model and the state.
    Button(onClick = CloseSearchAction(viewModel, visibleState)) {
        Text(text = stringResource(id = R.string.ok))
    }
}
