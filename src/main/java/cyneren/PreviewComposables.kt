/*
 * Holds ready-made composable lambdas as object properties, so callers can pass stable slot
 * content instead of writing lambdas inline. Most are placeholder boxes drawn with the accompanist
 * placeholder modifier, always visible, with square corners and the theme background color read
 * from the composition local when they compose. The rest are drawable icons, a loading program
 * card, a date header and a sample program card. The fixed-size placeholders differ only in width;
 * each is 16 dp tall.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals.colorPalette as LocalElevateColors
import com.google.accompanist.placeholder.material.placeholder
import tv.app1001.android.R
import tv.accedo.elevate.domain.model.Image
import java.time.LocalDate

// Shared composable content of the program list screen and its previews.
internal object PreviewComposables {

    /**
     * Reads today's date on each composition, so the header shows whatever day the device reports;
     * both click callbacks do nothing.
     */
    val datePreview = @Composable {
        val date = LocalDate.now()
        ProgramListHeader(
            date = date,
            onClickCalendar = {},
            onClickChannelPicker = {}
        )
    }

    /**
     * Draws nothing; use it where a slot must be filled but should stay blank.
     */
    val emptyContent: @Composable () -> Unit = { }

    /**
     * Fills all the space the parent allows, and 0 percent rounding keeps the corners square.
     */
    val fullPlaceholderContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .placeholder(
                    visible = true,
                    color = LocalElevateColors.current.background,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * A zero thickness keeps the divider in the layout while giving it no height.
     */
    val dividerContent: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp)
    }

    val loadingItemContent: @Composable () -> Unit = {
        ProgramCardDefaults()
    }

    /**
     * Ignores the item index, so every row of a list built with items(count, ...) shows the same
     * full-width loading card.
     */
    val loadingListItemContent: @Composable LazyItemScope.(Int) -> Unit = {
        ProgramCardDefaults(Modifier.fillMaxWidth())
    }

    /**
     * The narrowest fixed placeholder is 35 by 16 dp, against 40 dp for the short one and 65 dp
     * for the wide one.
     */
    val narrowPlaceholderContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(35.dp, 16.dp)
                .placeholder(
                    visible = true,
                    color = LocalElevateColors.current.background,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    val placeholderBoxContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .placeholder(
                    visible = true,
                    color = LocalElevateColors.current.background,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * Draws no indicator, whatever tab positions it is given.
     */
    val tabIndicatorContent: @Composable (List<TabPosition>) -> Unit = {

    }

    /**
     * Uses fixed sample strings, progress 0.5 and default-constructed images, so it needs no data
     * layer.
     */
    val programItemPreview = @Composable {
        ProgramCard(
            title = "Alcaraz vs. Sinner",
            category = "Sports",
            programTime = "12:00 - 13:00",
            progress = .5f,
            image = Image(),
            channelImage = Image()
        )
    }

    val shortPlaceholderContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(40.dp, 16.dp)
                .placeholder(
                    visible = true,
                    color = LocalElevateColors.current.background,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    val widePlaceholderContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier
                .size(65.dp, 16.dp)
                .placeholder(
                    visible = true,
                    color = LocalElevateColors.current.background,
                    shape = RoundedCornerShape(0)
                )
        )
    }

    /**
     * A null content description leaves these icons unannounced by accessibility services, unlike
     * the close button.
     */
    val calendarIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.calendar),
            contentDescription = null,
        )
    }

    val appsIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.apps),
            contentDescription = null,
        )
    }

}
