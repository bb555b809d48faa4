/*
 * Provides the two labels for the OSN call-to-action buttons as composable slot lambdas, plus a
 * preview that shows the dialog open.
 */
package app.infopopup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import app.localization.stringResource as localizedString
import app.theme.ElevateLocals
import tv.app1001.android.R

object OsnCtaTexts {
    /**
     * Read through the androidx stringResource, unlike cancelLabel, which uses the app's
     * localization stringResource.
     */
    val getOsnLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.getOsn))
    }

    /**
     * Fills the row and centres its text, so the label sits in the middle of the TextButton in the
     * accent colour at 16sp bold.
     */
    val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString(R.string.cancel),
            modifier = Modifier.fillMaxWidth(),
            color = ElevateLocals.colorPalette.current.accent,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }

    @Preview
    @Composable
    private fun OsnCtaPreview() {
        // In the preview, dismiss does nothing through EmptyAction, and the unlock click is an
        // empty lambda.
        OsnDialog(true, EmptyAction, {})
    }
}
