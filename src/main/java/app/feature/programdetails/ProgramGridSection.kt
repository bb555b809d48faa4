package app.feature.programdetails

import androidx.compose.runtime.Composable
import rows.AssetGrid
import tv.accedo.elevate.domain.model.Asset

/** The programme screen's recommendations as a grid of cards. */
@Composable
fun AssetGridSection(
    items: List<Asset>,
    countPerRow: Int,
    aspectRatio: Float,
    isLoading: Boolean,
    placeholder: @Composable () -> Unit,
    onItemClick: (Asset) -> Unit,
    isSubscribed: Boolean,
) = AssetGrid(items, countPerRow, aspectRatio, isLoading, onItemClick)
