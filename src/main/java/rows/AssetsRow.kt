/*
 * AssetsRow and AssetGrid both draw the same private AssetCard. The row uses a horizontally
 * scrolling lazy list of 16:9 images at a fixed height. The grid composes every item at once, in
 * chunks of equal-width cells. isLoading only lays a placeholder over the image, and each click
 * passes the asset back unchanged.
 */
package rows

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.layout2.CoverImage
import app.theme.ElevateLocals
import app.util2.selectImage
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

/*
 * The detail screens' recommendation rows and grids ("more like this"): cards of the assets'
 * backdrops with their titles.
 */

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
) {
    // The header and the LazyRow are emitted as siblings into whatever layout the caller provides.
    header()
    LazyRow(contentPadding = contentPadding, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items are keyed by asset id, so ids must be unique in the list; a duplicate key throws
        // at runtime.
        items(assets, key = { it.id }) { asset ->
            AssetCard(asset, isLoading, Modifier, Modifier.height(itemHeight).aspectRatio(16f / 9f), showTitle, onItemClick)
        }
    }
}

/** The assets in rows of [columns] cards of the given aspect ratio. */
@Composable
fun AssetGrid(items: List<Asset>, columns: Int, aspectRatio: Float, isLoading: Boolean, onClick: (Asset) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // chunked requires columns to be positive. It makes the last row shorter when the count is
        // not a multiple of columns: for example, 7 items in 3 columns give rows of 3, 3 and 1.
        items.chunked(columns).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { asset ->
                    AssetCard(asset, isLoading, Modifier.weight(1f), Modifier.fillMaxWidth().aspectRatio(aspectRatio), true, onClick)
                }
                // Fills a short last row with weighted spacers so its cards keep the width of
                // those in full rows. In the 3, 3, 1 case, the last row gets 2 spacers.
                repeat(columns - row.size) { androidx.compose.foundation.layout.Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

@Composable
private fun AssetCard(asset: Asset, isLoading: Boolean, modifier: Modifier, imageModifier: Modifier, showTitle: Boolean, onClick: (Asset) -> Unit) {
    // The click target is the whole card, title included.
    Column(modifier.clickable { onClick(asset) }) {
        CoverImage(
            asset.images.selectImage(Image.Type.Backdrop), asset.title,
            imageModifier.placeholder(visible = isLoading, color = ElevateLocals.colorPalette.current.alternativeBackground),
        )
        // The title is kept to one line and cut with an ellipsis.
        if (showTitle) {
            Text(asset.title, maxLines = 1, overflow = TextOverflow.Ellipsis, color = ElevateLocals.colorPalette.current.colorOnBackground)
        }
    }
}
