/*
 * Draws one download row that can be swiped from end to start to ask for its deletion. The dismiss
 * state's confirm callback never lets the swipe settle. It only sets a shared showDialog flag, so
 * the row springs back and a confirmation dialog opens. While a swipe direction is active, the
 * card animates up to 4dp elevation over a red Delete background. In the dialog, the yes button
 * runs DeleteDownloadAction with onSwipedToDelete, the item and the flag. The no button runs
 * DismissDialogAction with the flag, and tapping outside clears the flag.
 */
package app.downloads

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Card
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.app1001.android.R

@SuppressLint("UnusedTransitionTargetStateParameter")
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun swipeToDelete(
    item: DownloadItem,
    itemHeight: Dp,
    onClickDownload: (DownloadItem) -> Unit,
    onClickPlay: () -> Unit,
    onSwipedToDelete: (String) -> Unit
) {
    // Holds whether the confirmation dialog is visible. It survives recomposition and is shared
    // with the dialog's button actions.
    val showDialog = remember { mutableStateOf(false) }

    // Returning false rejects every target state, so the row never stays dismissed. The dialog
    // opens only when the target is DismissedToStart. Any other target, such as Default when the
    // row returns, sets the flag back to false.
    val dismissState = rememberDismissState(
        initialValue = DismissValue.Default,
        confirmStateChange = {
            showDialog.value = it == DismissValue.DismissedToStart
            false
        }
    )

    // Only end-to-start swipes are enabled, and DismissThreshold decides how far that swipe must
    // travel.
    SwipeToDismiss(
        state = dismissState,
        modifier = Modifier,
        directions = setOf(DismissDirection.EndToStart),
        dismissThresholds = DismissThreshold,
        background = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Red)
                    .padding(horizontal = 12.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The label column is as wide as the row is tall, which gives a square slot at the
                // trailing edge. For example, a 100dp row gets a 100dp-wide slot.
                Column(
                    modifier = Modifier.width(itemHeight),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        Icons.Filled.Delete, contentDescription = null
                    )
                    Text(
                        text = stringResource(R.string.delete),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        },
        dismissContent = {
            val elevation = animateDpAsState(
                if (dismissState.dismissDirection != null) 4.dp else 0.dp
            )

            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(itemHeight),
                shape = RoundedCornerShape(0),
                elevation = elevation.value,
            ) {
                // The row's play and download clicks pass straight through; the swipe wrapper adds
                // no handling of its own.
                DownloadItemRow(
                    itemHeight = itemHeight,
                    item = item,
                    onClickPlay = onClickPlay,
                    onClickDownload = onClickDownload,
                )
            }
        }
    )

    // The dialog sits outside SwipeToDismiss, so it depends only on the flag, not on where the
    // swipe currently is.
    if (showDialog.value) {
        // The body text puts the item's title into the confirmation string, so the user sees which
        // download will go.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = {
                TextButton(onClick = DeleteDownloadAction(onSwipedToDelete, item, showDialog),
                    content = ConfirmDialogComposables.yesButton)
            },
            dismissButton = {
                TextButton(onClick = DismissDialogAction(showDialog),
                    content = ConfirmDialogComposables.noButton)
            },
            title = ConfirmDialogComposables.deleteTitle,
            text = {
                Text(
                    text = stringResource(
                        R.string.download_delete_confirmation_description,
                        item.title
                    )
                )
            },
        )
    }
}
