/*
 * Chooses the aspect ratio for a container's items from its template and item type. Carousel and
 * Grid defer to the item type, while Hero always uses the headline scale whatever its items are.
 * ContinueWatching and Category instead read the current screen width in dp and pick a fixed ratio
 * per width band.
 */
package containers

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.cms.Container

class ItemAspectRatio(
    val containerType: Container.Template
) {
    /**
     * Must run inside a composition, because every branch calls composable scale functions or
     * reads LocalConfiguration.
     */
    @Composable
    fun getAspectRatio() = when (containerType) {
        is Container.Template.Carousel -> {
            itemAspectRatio(containerType.itemType)
        }
        is Container.Template.Grid -> {
            itemAspectRatio(containerType.itemType)
        }
        is Container.Template.Hero -> {
            ElevateDimens.ElevateFontScale.headlineScale()
        }
    }

    @Composable
    private fun itemAspectRatio(type: Container.ItemType) = when (type) {
        // Portrait and MovieRecommendations share bodyScale, and Wide and ShowRecommendations
        // share captionScale.
        Container.ItemType.Portrait -> ElevateDimens.ElevateFontScale.bodyScale()
        Container.ItemType.Wide -> ElevateDimens.ElevateFontScale.captionScale()
        Container.ItemType.ContinueWatching -> {
            // The bands 0..599, 600..904, 905..1239 and 1240..1439 are contiguous, and any other
            // width falls to the last else. For example, 1300 dp gives 1.4509804f and 1500 dp
            // gives 0.6666667f.
            if (LocalConfiguration.current.screenWidthDp in 0..599) {
                1.7886178f
            } else if (LocalConfiguration.current.screenWidthDp in 600..904) {
                1.7886178f
            } else if (LocalConfiguration.current.screenWidthDp in 905..1239) {
                1.7886178f
            } else if (LocalConfiguration.current.screenWidthDp in 1240..1439) {
                1.4509804f
            } else {
                0.6666667f
            }
        }
        Container.ItemType.MovieRecommendations -> ElevateDimens.ElevateFontScale.bodyScale()
        Container.ItemType.ShowRecommendations -> ElevateDimens.ElevateFontScale.captionScale()
        // Uses the same width bands as ContinueWatching, but widths of 1440 dp and above return to
        // 1.7843137f. Only the 1240..1439 band differs.
        Container.ItemType.Category -> {
            if (LocalConfiguration.current.screenWidthDp in 0..599) {
                1.7843137f
            } else if (LocalConfiguration.current.screenWidthDp in 600..904) {
                1.7843137f
            } else if (LocalConfiguration.current.screenWidthDp in 905..1239) {
                1.7843137f
            } else if (LocalConfiguration.current.screenWidthDp in 1240..1439) {
                1.4509804f
            } else {
                1.7843137f
            }
        }
    }
}
