/*
 * Draws a module's header row with its title and, when more pages exist, a "See all" link. All
 * decisions are read from the shared ModuleViewState, so the header recomposes whenever that state
 * changes. The title and link sit in one row. Tapping the link goes through a SeeAllClickHandler
 * built from the same state and the container-click callback.
 */
package containers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.localization.stringResource
import app.theme.ElevateDimens
import app.theme.ElevateLocals
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

class ModuleViewContent(
    private val viewState: State<ModuleViewState>,
    private val onContainerClick: (Container) -> Unit
) {

    /**
     * Module header with title and CTA.
     */
    @Composable
    operator fun invoke() {

        val modifier = Modifier
            .fillMaxWidth(1f)
            .padding(
                start = ElevateDimens.smallGap,
                end = ElevateDimens.smallGap,
                top = ElevateDimens.tinyGap,
                bottom = ElevateDimens.tinyGap
            )

        // With a See all link, SpaceBetween pushes the title to the start and the link to the end.
        // Without one, the title simply starts at the left.
        Row(
            modifier = modifier,
            horizontalArrangement = if (viewState.value.hasMorePage) Arrangement.SpaceBetween else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val title = viewState.value.container.title
            // Live containers always show the icon and the title, even when the title is empty or
            // no items have loaded yet.
            if (viewState.value.container.isLiveContent) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    showLiveIcon()
                    // fill = false lets the text be narrower than its weighted share. Because
                    // unweighted siblings such as See all are measured first, a long title
                    // ellipsizes instead of crowding out the link.
                    Text(modifier = Modifier.wrapContentWidth().weight(0.8f, false),
                        text = title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis)
                }
            } else {
                // Non-live headers are hidden when the title is empty or the list is empty, so an
                // empty module shows no bare heading.
                if (title.isNotEmpty()) {
                    if (viewState.value.items.isNotEmpty()) {
                        Text(modifier = Modifier.wrapContentWidth().weight(0.8f, false),
                            text = title,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis)
                    }
                }
            }
            if (viewState.value.hasMorePage) {
                ClickableText(
                    text = buildAnnotatedString {
                        // The theme color is read inside the builder because the annotated string
                        // is built during composition.
                        val colors = ElevateLocals.colorPalette.current
                        withStyle(
                            SpanStyle(
                                colors.accent, fontSize = 18.sp, fontWeight = FontWeight.Bold
                            )
                        ) {
                            append(stringResource(R.string.seeAll))
                        }
                    }, onClick = remember(onContainerClick, viewState) {
                        SeeAllClickHandler(viewState, onContainerClick)
                    }
                )
            }
        }
    }
}
