package app.category

import androidx.compose.runtime.Composable
import app.datasource.UserAppPreferencesDataSourceImpl
import app.theme.AppTheme
import app.theme.ElevateLocals
import g4.c
import tv.accedo.elevate.domain.model.Asset

@Composable
internal fun CategoryRoute(
    viewModel: CategoryViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
) {
    val uiState = viewModel.state.c()
    AppTheme(
        colorSet = ElevateLocals.colorPalette.current.withOverrides(viewModel.page.getColorsMap()),
    ) {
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
