/*
 * Holds reusable composable lambdas for the family mode dialog's close icon and its two buttons.
 * They are object fields, so callers such as FamilyModeContent pass the same lambda instances on
 * every recomposition. The button contents take a RowScope receiver, which matches the content
 * slot of Material buttons.
 */
package app.infopopup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals
import app.theme.ElevateMutableColors
import app.localization.stringResource
import tv.app1001.android.R

object FamilyModeComposables {
    val closeIconContent: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.close),
                contentDescription = "close",
            )
        }

    val turnOnButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.turnOnKey))
    }

    /**
     * Reads the accent color from the theme's composition local each time it composes;
     * fillMaxWidth with centered text keeps the label centered across the whole button.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        val colors: ElevateMutableColors = ElevateLocals.colorPalette.current
        Text(
            text = stringResource(R.string.cancel),
            modifier = Modifier.fillMaxWidth(),
            color = colors.accent,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    private val familyModePreview: @Composable () -> Unit = {
        showDownloadDialog(
            true,
            onDismiss = OnCloseAction,
            onExit = OnRemindMeLaterAction,
            onConfirm = EmptyAction
        )
    }
}
