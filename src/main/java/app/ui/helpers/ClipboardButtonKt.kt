/*
 * Draws a full-width tappable row with the given text on the left, and a small status label above
 * a tinted copy icon on the right. Tapping anywhere on the row runs the caller's listener first
 * and then puts the text on the system clipboard as plain text. The status label's opacity comes
 * from the alpha argument, so the caller decides how visible it is, for example 0f before a copy
 * and 1f after it.
 */
package app.ui.helpers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.colorPalette as LocalAppColors
import tv.app1001.android.R

@Composable
fun CopyTextButton(text: String, color: Color, alpha: Float, onClickListener: () -> Unit) {
    val context = LocalContext.current
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable {
                onClickListener()
                // Uses the context read during composition, because the click lambda runs outside
                // composition, where LocalContext cannot be read.
                val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("label", text)
                clipboardManager.setPrimaryClip(clipData)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(2f) gives this column all the width left after the unweighted icon column and
        // spacers are measured, so long text wraps instead of pushing the icon off screen.
        Column(
            modifier = Modifier.weight(2f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = text, color = LocalAppColors.current.colorOnBackground, fontSize = 15.sp)
        }
        Spacer(Modifier.width(5.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = stringResource(R.string.copiedSuccessfully), color = LocalAppColors.current.colorOnBackground.copy(alpha), fontSize = 9.sp)
            Spacer(Modifier.height(5.dp))
            Image(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = "",
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp),
                contentScale = ContentScale.Fit,
                colorFilter = if (Build.VERSION.SDK_INT >= 29) {
                    // BlendModeColorFilter exists only from API 29, so older devices fall back to
                    // the matching PorterDuff mode. SRC_IN keeps the icon's shape and paints it
                    // entirely in the given color.
                    BlendModeColorFilter(color.toArgb(), BlendMode.SRC_IN)
                } else {
                    PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_IN)
                }.asComposeColorFilter(),
            )
        }
        Spacer(Modifier.width(5.dp))
    }
}
