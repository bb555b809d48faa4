/*
 * Composable search bar content: a back-arrow button that calls the supplied dismiss callback,
 * then a full-width search field. The field shows the query held in the passed view state. Each
 * edit goes through a SearchQueryFunction bound to the view model, so typing updates the view
 * model's flows rather than local state.
 */
package app.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.localization.stringResource
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

@Composable
fun SearchBarContent(
    onDismiss: () -> Unit,
    focusRequester: FocusRequester,
    viewModel: SearchViewModel,
    viewState: State<SearchScreenViewState>,
) {
    IconButton(onClick = onDismiss) {
        // A null contentDescription gives accessibility services no label for this button.
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }

    // A fresh SearchQueryFunction is built on each recomposition; it captures only the view model.
    searchField(
        modifier = Modifier.fillMaxWidth(),
        value = viewState.value.query,
        onValueChange = SearchQueryFunction(viewModel),
        focusRequester = focusRequester,
        hint = stringResource(id = R.string.search),
    )
}
