package app.category

import androidx.activity.C
import androidx.activity.f0
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.B
import app.carousel.PagedAssetGrid
import app.layout2.AppScaffold
import app.layout2.clickButton
import app.layout2.labelButton
import app.localization.stringResource
import app.theme.ElevateLocals
import h0.a_6
import h0.b
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R
import x.h
import y0.f_2

/**
 * Shows the no-content message only when there are no items and loading has finished. An empty
 * list that is still loading gets the grid, so the first page can arrive without the message
 * flashing first.
 */
@Composable
internal fun CategoryContent(
    topBarTitle: String,
    topBarIcon: (@Composable () -> Unit)? = null,
    dataState: CategoryDataState,
    showAssetTitles: Boolean = true,
    loadNextPage: () -> Unit,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    isSubscribed: Boolean,
) {
    AppScaffold(
        topBar = { CategoryTopBar(topBarTitle, topBarIcon, onNavUp) },
    ) { paddingValues ->
        if (dataState.items.isEmpty() && !dataState.isLoading) {
            b(
                text = stringResource(R.string.categoryNoContentText),
                modifier =
                    f_2
                        .h(1f)
                        .f0(32.dp, 16.dp, 16.dp, 32.dp),
                color = ElevateLocals.colorPalette.current.colorOnBackground,
                style = a_6.current.b,
                fontSize = 24.B(),
            )
        } else {
            // Builds a fresh Grid template from the state's item type, so any other settings on
            // the state's template are not passed to the grid.
            PagedAssetGrid(
                items = dataState.items,
                template =
                    Container.Template.Grid(
                        itemType = dataState.template.itemType,
                    ),
                loadNextPage = loadNextPage,
                paddingValues = paddingValues,
                showTitle = showAssetTitles,
                isSubscribed = isSubscribed,
                onItemClick = AssetClickAction(dataState, onItemClick),
            )
        }
    }
}

/**
 * The whole top bar is a single labelled button, and clicking it calls onNavUp.
 */
@Composable
private fun CategoryTopBar(
    topBarTitle: String,
    icon: (@Composable () -> Unit)? = null,
    onNavUp: () -> Unit,
) {
    labelButton(
        modifier = f_2.C(),
        action = { clickButton(onNavUp) },
        label = topBarTitle,
        icon = icon,
    )
}
