/*
 * Supplies the swipe-to-dismiss threshold: whatever the direction, a swipe must cover 30% of the
 * distance between the swipe anchors to count.
 */
package app.downloads

import androidx.compose.material.DismissDirection
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.ThresholdConfig

@OptIn(ExperimentalMaterialApi::class)
internal object DismissThreshold : Function1<DismissDirection, ThresholdConfig> {
    override fun invoke(direction: DismissDirection): ThresholdConfig {
        return FractionalThreshold(0.3f)
    }
}
