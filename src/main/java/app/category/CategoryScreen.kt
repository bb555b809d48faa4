/*
 * Lays out the category screen: a scaffold whose top bar carries the title and back action, and
 * whose body shows either a no-content message or a paged asset grid. The body choice depends only
 * on the item list and loading flag of CategoryDataState, while paging and clicks go to the passed
 * callbacks, with AssetClickAction wrapping onItemClick.
 */
package app.category

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.carousel.PagedAssetGrid
import androidx.compose.material.Scaffold as AppScaffold
import app.layout2.clickButton
import app.layout2.labelButton
import app.localization.stringResource
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R
import androidx.compose.ui.Modifier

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
            // Reached only when items is empty and isLoading is false; an empty list while loading
            // still takes the grid branch, so the initial state shows no message.
            Text(
                text = stringResource(R.string.categoryNoContentText),
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        .padding(32.dp, 16.dp, 16.dp, 32.dp),
                color = ElevateLocals.colorPalette.current.colorOnBackground,
                style = MaterialTheme.typography.h2,
                fontSize = 24.sp,
            )
        } else {
            // Only the item type of the state's template is carried into a fresh Grid;
            // enableInteraction follows the subscription flag, and the scaffold padding keeps
            // items clear of the top bar.
            PagedAssetGrid(
                items = dataState.items,
                gridTemplate =
                    Container.Template.Grid(
                        itemType = dataState.template.itemType,
                    ),
                loadNextPage = loadNextPage,
                contentPadding = paddingValues,
                showLabel = showAssetTitles,
                enableInteraction = isSubscribed,
                onClick = AssetClickAction(dataState, onItemClick),
            )
        }
    }
}

@Composable
private fun CategoryTopBar(
    topBarTitle: String,
    icon: (@Composable () -> Unit)? = null,
    onNavUp: () -> Unit,
) {
    labelButton(
        modifier = Modifier.statusBarsPadding(),
        labelContent = { clickButton(onNavUp) },
        text = topBarTitle,
        iconContent = icon,
    )
}
