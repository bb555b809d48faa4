/*
 * Renders a content-detail header as a column: an optional logo, then, when a title is given, a
 * row holding the title and one button per supported action. Clicks go back to the caller through
 * onAction with the Action that produced the button. A Favorite click also writes into the two
 * caller-supplied MutableState holders before that callback runs. While loadData is true, the
 * title is covered by a placeholder shape instead of showing its text.
 */
package app.contentdetail

import actions.FavoriteButton
import actions.ShareButton
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.material.placeholder
import theme.AppLocals
import theme.contentColor
import tv.accedo.elevate.domain.model.Action

@Composable
fun ActionBar(
    modifier: Modifier = Modifier,
    pageTitle: String,
    isShowingLogo: Boolean = false,
    loadData: Boolean = false,
    actions: List<Action>,
    onAction: (Action) -> Unit,
    favoriteState: MutableState<Boolean> = mutableStateOf(false),
    watchListState: MutableState<Boolean> = mutableStateOf(false)
) {
    Column(modifier = modifier.fillMaxWidth()) {

        // The top spacer depends only on the title, so a bar with a logo and no title starts flush
        // with the top of the column.
        if (pageTitle.isNotEmpty()) {
            Spacer(modifier = Modifier.height(TitleTopSpacing))
        }
        if (isShowingLogo) {
            Logo(
                modifier = Modifier
                    .padding(bottom = 4.dp)
                    .padding(horizontal = HorizontalPadding)
            )
        }
        // Actions live inside this row, so with an empty title no share or favorite buttons are
        // drawn, even if the list is not empty.
        if (pageTitle.isNotEmpty()) {
            Row(modifier = Modifier.fillMaxWidth()) {

                // The title takes 70% of the row width, e.g. 280dp of a 400dp row, leaving the
                // rest for the 8dp gap and the buttons.
                Text(
                    text = pageTitle,
                    modifier = Modifier
                        .fillMaxWidth(0.7f)
                        .padding(horizontal = HorizontalPadding)
                        .placeholder(
                            visible = loadData,
                            color = contentColor(AppLocals.colorPalette.surface)
                        ),
                    color = AppLocals.colorPalette.background,
                    fontSize = 24.sp,
                    style = MaterialTheme.typography.h2,
                )

                Spacer(modifier = Modifier.width(8.dp))

                // Buttons follow list order; any Action other than Share or Favorite produces
                // nothing.
                actions.forEach { action ->
                    when (action) {
                        is Action.Share -> {
                            ShareButton(
                                modifier = Modifier,
                                onClick = {
                                    onAction(action)
                                }
                            )
                        }
                        is Action.Favorite -> {
                            // On click, favoriteState receives action.isFavorite as carried,
                            // watchListState is set to true, and only then is onAction called.
                            FavoriteButton(
                                modifier = Modifier,
                                isFavorite = action.isFavorite,
                                onClick = {
                                    favoriteState.value = action.isFavorite
                                    watchListState.value = true
                                    onAction(action)
                                }
                            )
                            // Only favorite buttons are followed by a spacer; a share button sits
                            // directly next to whatever comes after it.
                            Spacer(modifier = Modifier.width(ActionSpacing))
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
