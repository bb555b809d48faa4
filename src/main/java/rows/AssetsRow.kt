package rows

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.carousel.Carousel
import tv.accedo.elevate.domain.model.Asset

/** A row of assets of a detail screen ("more like this"), on the home screens' carousel. */
@Composable
fun AssetsRow(
    header: @Composable () -> Unit,
    assets: List<Asset>,
    isLoading: Boolean,
    itemHeight: Dp,
    contentPadding: PaddingValues,
    onItemClick: (Asset) -> Unit,
    onItemFocus: (Asset) -> Unit,
    showTitle: Boolean,
    isPremiumUser: Boolean,
) = Carousel(
    headerContent = header, items = assets, isLoading = isLoading, aspectRatio = 16f / 9f,
    contentPadding = contentPadding, height = itemHeight, onClick = onItemClick, loadNextPage = {}, isSelected = false,
)
