/*
 * Provides fixed dp sizes plus composable lookups that pick a value by screenWidthDp band: 0..599,
 * 600..904, 905..1239 and 1240..1439. Each when tests the bands in order, and widths of 1440 or
 * more reach else, which in most functions repeats the narrowest band's value. aspectRatio alone
 * depends on item type instead of width, and it needs no composition.
 */
package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.cms.Container

/**
 * Sizes are in dp, and cornerRadius is a shape in dp. Width-based
 * functions read LocalConfiguration, so they can only be called from composition.
 */
object ElevateDimens {
    val sectionGap = 40.dp
    val rowGap = 24.dp
    val smallGap = 16.dp
    val posterHeight = 117.dp
    val cornerRadius = RoundedCornerShape(13.dp)
    val chipHeight = 32.dp
    val noGap = 0.dp
    /**
     * An alias of smallGap, so it is 16dp.
     */
    val defaultGap = smallGap
    val tinyGap = 8.dp
    val compactGap = 10.dp
    /**
     * Equal to chipHeight, so chips are spaced by their own 32dp height.
     */
    val chipSpacing = chipHeight
    val microGap = 4.dp
    val bannerHeight = 80.dp
    val iconHeight = 60.dp
    // Material controls: touch height, button width, list row height, round icon button
    val controlHeight = 48.dp
    val buttonMinWidth = 64.dp
    val rowHeight = 56.dp
    val iconButtonSize = 48.dp

    /**
     * Only the 1240..1439 band returns 200dp; every other width, including 1440 and above, returns
     * 168dp.
     */
    @Composable
    fun cardHeight(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 168f
            in 600..904 -> 168f
            in 905..1239 -> 168f
            in 1240..1439 -> 200f
            else -> 168f
        }.dp
    }

    /**
     * The 1240..1439 band doubles the width to 204dp; all other widths return 102dp.
     */
    @Composable
    fun cardWidth(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 102f
            in 600..904 -> 102f
            in 905..1239 -> 102f
            in 1240..1439 -> 204f
            else -> 102f
        }.dp
    }

    /**
     * Between 905 and 1439 the padding is 16% of the width, computed in integer dp before
     * conversion, so it truncates: 1234 gives 19744 / 100 = 197dp, not 197.44. Other widths get no
     * padding.
     */
    @Composable
    fun horizontalPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 0f
            in 600..904 -> 0f
            in 905..1239 -> ((LocalConfiguration.current.screenWidthDp * 16) / 100).toFloat()
            in 1240..1439 -> ((LocalConfiguration.current.screenWidthDp * 16) / 100).toFloat()
            else -> 0f
        }.dp
    }

    /**
     * Returns 16dp below 600, 10dp from 600 to 1439 and 9dp above that; this is the one fallback
     * that differs from its narrowest band.
     */
    @Composable
    fun itemSpacing(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 16f
            in 600..904 -> 10f
            in 905..1239 -> 10f
            in 1240..1439 -> 10f
            else -> 9f
        }.dp
    }

    /**
     * Returns 9dp at both extremes and 10dp for every width from 600 to 1439.
     */
    @Composable
    fun gridSpacing(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 9f
            in 600..904 -> 10f
            in 905..1239 -> 10f
            in 1240..1439 -> 10f
            else -> 9f
        }.dp
    }

    /**
     * There is no 1240..1439 branch, so those widths fall through to else and get 16dp; only
     * 905..1239 returns 8dp.
     */
    @Composable
    fun contentPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 16f
            in 600..904 -> 16f
            in 905..1239 -> 8f
            else -> 16f
        }.dp
    }

    /**
     * Adds 16dp of top padding only between 905 and 1439; every other width gets none.
     */
    @Composable
    fun topPadding(): Dp {
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 0f
            in 600..904 -> 0f
            in 905..1239 -> 16f
            in 1240..1439 -> 16f
            else -> 0f
        }.dp
    }

    /**
     * Returns the number of columns for the current screen width.
     */
    @Composable
    fun columnCount(): Int {
        // For example, a width of 1000 falls in 905..1239 and gives 7 columns; widths of 1440 or
        // more drop back to 3.
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0..599 -> 3
            in 600..904 -> 5
            in 905..1239 -> 7
            in 1240..1439 -> 8
            else -> 3
        }
    }

    /**
     * Text-size multipliers chosen by the same width bands; they are plain Float factors, not dp.
     */
    object ElevateFontScale {

        /**
         * The larger multiplier applies across 905..1439; narrower and wider screens share the
         * smaller one.
         */
        @Composable
        fun headlineScale(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0..599 -> 1.2416918f
                in 600..904 -> 1.2416918f
                in 905..1239 -> 2.592405f
                in 1240..1439 -> 2.592405f
                else -> 1.2416918f
            }
        }

        /**
         * Every band returns two thirds except 1240..1439, which returns a smaller factor.
         */
        @Composable
        fun bodyScale(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0..599 -> 2f / 3f
                in 600..904 -> 2f / 3f
                in 905..1239 -> 2f / 3f
                in 1240..1439 -> 0.5489865f
                else -> 2f / 3f
            }
        }

        /**
         * Every band returns one factor except 1240..1439, which returns a smaller one.
         */
        @Composable
        fun captionScale(): Float {
            return when (LocalConfiguration.current.screenWidthDp) {
                in 0..599 -> 1.7843137f
                in 600..904 -> 1.7843137f
                in 905..1239 -> 1.7843137f
                in 1240..1439 -> 1.4509804f
                else -> 1.7843137f
            }
        }
    }

    /**
     * Portrait and MovieRecommendations items are 2:3 (about 0.667 width per height); every other
     * item type is 16:9 (about 1.778).
     */
    fun aspectRatio(itemType: Container.ItemType): Float {
        return when (itemType) {
            Container.ItemType.Portrait, Container.ItemType.MovieRecommendations -> 2f / 3f
            else -> 16f / 9f
        }
    }
}
