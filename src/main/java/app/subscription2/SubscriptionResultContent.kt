/*
 * Draws a full-screen payment result from a PaymentState: a cropped banner, then a centred title,
 * icon and message, then a bottom group of buttons. The layout branches on the state's isSuccess,
 * errorCode and isDismissable, and a null state counts as non-success. onCancel drives the success
 * button, onConfirm drives the retry button, and onDismiss goes to both the header and the bottom
 * dismiss button.
 */
package app.subscription2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Button as AppButton
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import tv.app1001.android.R

/**
 * If result is null, the title and message are empty, the icon falls back to
 * subscription_success_icon, the error banner and header show, and no bottom button appears.
 * changedFlags is only passed on to the header.
 */
@Composable
internal fun SubscriptionResultContent(
    result: PaymentState?,
    layoutDirection: LayoutDirection,
    onDismiss: () -> Unit,
    changedFlags: Int,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // The success banner is chosen only when isSuccess is exactly true, so null gets the
            // error banner. The image takes 24% of the maximum height it is offered and is cropped
            // to fill it.
            Image(
                painter = painterResource(
                    if (result?.isSuccess == true)
                        R.drawable.subscribe_banner
                    else R.drawable.error_subscribe_banner
                ),
                contentDescription = "header",
                modifier = Modifier.fillMaxWidth().fillMaxHeight(0.24f),
                contentScale = ContentScale.Crop
            )
            // For non-success and null results, the header is drawn over the banner inside the
            // Box, with layoutDirection applied through LocalLayoutDirection.
            if (result?.isSuccess != true) {
                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                    SubscriptionResultHeader(result, onDismiss, changedFlags)
                }
            }
        }
        // The second padding stacks on the first. Non-success results get 16dp + 24dp = 40dp at
        // the top, while success keeps 16dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
                .padding(top = if (result?.isSuccess == true) 0.dp else 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title
            Text(
                text = result?.titleRes?.let { stringResource(it) } ?: "",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(32.dp))
            Image(
                painter = painterResource(result?.iconRes ?: R.drawable.subscription_success_icon),
                contentDescription = "image description",
                modifier = Modifier.size(50.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Message
            Text(
                text = result?.let { stringResource(it.messageRes) } ?: "",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 24.dp)
        ) {
            // The comparison to true smart-casts result to non-null, so primaryActionRes can be
            // read directly. A missing label leaves the button empty.
            if (result?.isSuccess == true) {
                AppButton(
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    onClick = { onCancel() },
                    shape = RoundedCornerShape(16.dp)
                ) {
                    result.primaryActionRes?.let { Text(text = stringResource(it)) }
                }
            }
            // Retry is only offered for these error codes
            if (result != null && !result.isSuccess && result.errorCode in listOf(-1, 2, 3, 6, 12, 66)) {
                // For example, PaymentFailed(12) and ServerError (66) show this button, while
                // PaymentFailed(4) and NetworkError, whose errorCode is null, do not. The button
                // is labelled with secondaryActionRes.
                AppButton(
                    modifier = Modifier.fillMaxWidth().height(56.dp),
                    onClick = { onConfirm() },
                    shape = RoundedCornerShape(16.dp)
                ) {
                    result.secondaryActionRes?.let { Text(text = stringResource(it)) }
                }
            }
            // Every failure variant is dismissable, so failures show this button along with any
            // retry button. Success variants set isDismissable to false and skip it.
            if (result?.isDismissable == true) {
                Button(
                    onClick = { onDismiss() }
                ) {
                    // The label is always the tryAgain string, whatever action resources the state
                    // carries.
                    Text(text = stringResource(R.string.tryAgain))
                }
            }
        }
    }
}
