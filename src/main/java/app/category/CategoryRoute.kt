/*
 * Composable entry point that collects the view model's state, themes the screen with the page's
 * colour overrides and feeds the result to CategoryContent.
 */
package app.category

import androidx.compose.runtime.Composable
import app.datasource.UserAppPreferencesDataSourceImpl
import app.theme.AppTheme
import app.theme.ElevateLocals
import androidx.compose.runtime.collectAsState
import tv.accedo.elevate.domain.model.Asset

@Composable
internal fun CategoryRoute(
    viewModel: CategoryViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    val uiState = viewModel.state.collectAsState()
    AppTheme(
        colors = ElevateLocals.colorPalette.current.withOverrides(viewModel.page.colorsMap),
    ) {
        // LoadNextPageAction gets the State itself, so it reads the latest value when called;
        // featureToggles must be a UserAppPreferencesDataSourceImpl or the cast throws
        // ClassCastException.
        CategoryContent(
            topBarTitle = uiState.value.title,
            dataState = uiState.value,
            loadNextPage = LoadNextPageAction(viewModel, uiState),
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            isSubscribed = (viewModel.featureToggles as UserAppPreferencesDataSourceImpl).isUserSubscribed(),
        )
    }
}
